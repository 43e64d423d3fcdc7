package com.yy.core.user.bean;

import java.util.List;

/** Stand-in for the host's user card as the room server sends it. */
public class ZyUserInfo {

    public long uid;
    public String nick;
    public String avatar;
    /** 1 marks the room owner. */
    public int userType;
    /** 1 is male. */
    public int gender;
    public int age;
    public String location;
    public String constellation;
    public List<UserInterestEntity> interest;

    @Override
    public String toString() {
        return "ZyUserInfo(uid=" + uid + ", nick=" + nick + ", userType=" + userType + ")";
    }
}

package com.yy.core.user.bean;

/** Stand-in for the host's user card as the room server sends it. */
public class ZyUserInfo {

    public long uid;
    public String nick;
    public String avatar;
    /** 1 marks the room owner. */
    public int userType;

    @Override
    public String toString() {
        return "ZyUserInfo(uid=" + uid + ", nick=" + nick + ", userType=" + userType + ")";
    }
}

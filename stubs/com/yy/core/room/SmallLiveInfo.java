package com.yy.core.room;

/** Stand-in for the host's short description of a live room (its ids, title and owner). */
public class SmallLiveInfo {

    public long topSid;
    public long subSid;
    public String title;
    public long ownerUid;
    public String ownerNick;
    public String ownerAvatar;

    @Override
    public String toString() {
        return "SmallLiveInfo(topSid=" + topSid + ", subSid=" + subSid + ", title=" + title + ", ownerUid=" + ownerUid + ")";
    }
}

package com.yy.platform.baseservice.utils;

/** Stand-in: a broadcast group of the host connection (a group type within a top channel). */
public class UserGroupType {

    public final long groupType;
    public final long topSid;

    public UserGroupType(long groupType, long topSid) {
        this.groupType = groupType;
        this.topSid = topSid;
    }
}

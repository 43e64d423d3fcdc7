package com.yy.core.channel.basechannel;

/** Stand-in for a user in the channel, as the channel's online list reports it. */
public class ChannelUserInfo {

    public long userId;
    public long topSid;
    public long subSid;
    /** The user's role level in the channel. */
    public int role;

    @Override
    public String toString() {
        return "ChannelUserInfo(userId=" + userId + ", topSid=" + topSid + ", subSid=" + subSid + ", role=" + role + ")";
    }
}

package com.yy.core.channel;

/** Stand-in for the host's channel description. */
public class ChannelInfo {

    public long topSid;
    public long subSid;
    public String channelName;

    public enum ChannelType {
        SINGLE_TYPE, MULTI_TYPE
    }

    @Override
    public String toString() {
        return "ChannelInfo(topSid=" + topSid + ", subSid=" + subSid + ", channelName=" + channelName + ")";
    }
}

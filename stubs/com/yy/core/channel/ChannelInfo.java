package com.yy.core.channel;

/** Stand-in for the host's channel description. */
public class ChannelInfo {

    public long topSid;
    public long subSid;
    public String channelName;
    public String channelTopName;
    public String templateid;
    /** Whether an admin holds the mic (mic-queue mode). */
    public boolean isControlMic;
    /** Whether an admin forbade joining the mic queue. */
    public boolean isDisableMic;
    public ChannelMode channelMode = ChannelMode.Free_Mode;

    public enum ChannelMode {
        Free_Mode, Chair_Mode, MicQueue_Mode
    }

    public enum ChannelType {
        SINGLE_TYPE, MULTI_TYPE
    }

    @Override
    public String toString() {
        return "ChannelInfo(topSid=" + topSid + ", subSid=" + subSid + ", channelName=" + channelName
                + ", channelMode=" + channelMode + ")";
    }
}

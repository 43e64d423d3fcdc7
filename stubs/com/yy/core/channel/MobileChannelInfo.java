package com.yy.core.channel;

/** Stand-in for the host's mobile description of the current channel: its names, logo and speak mode. */
public class MobileChannelInfo {

    public enum SpeakModal {
        Free, Chair, MicQueue
    }

    public long topSid;
    public long subSid;
    public String channelName;
    public String displayName;
    public String channelLogo;
    public SpeakModal speakModal = SpeakModal.Free;

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    @Override
    public String toString() {
        return "MobileChannelInfo(topSid=" + topSid + ", subSid=" + subSid + ", channelName=" + channelName
                + ", channelLogo=" + channelLogo + ", speakModal=" + speakModal + ")";
    }
}

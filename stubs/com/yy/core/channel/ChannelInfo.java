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
    public MobileChannelInfo.SpeakModal speakModal = MobileChannelInfo.SpeakModal.Free;
    /** Whether guests may join the mic queue, and whether their voice is banned in free mode. */
    public boolean guestJoinMaixu;
    public boolean forbidGuestVoice;
    /** A channel of the channel list: its type, password, users, place and sub-channels. */
    public int channelType;
    public boolean hasPassWord;
    public int onlineCount;
    public int order;
    public java.util.List<ChannelInfo> subChannelList;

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

package com.garvato.core.basechannel;

/** Stand-in for the signed-in user's powers in the current channel. */
public class ChannelLoginUserPowerInfo {

    private final long topSid;
    private final long subSid;
    private final boolean admin;
    private final boolean freeVoice;

    public ChannelLoginUserPowerInfo(long topSid, long subSid, boolean admin, boolean freeVoice) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.admin = admin;
        this.freeVoice = freeVoice;
    }

    /** Whether the user administers that channel. */
    public boolean isChannelAdmin(long topSid, long subSid) {
        return admin && topSid == this.topSid && subSid == this.subSid;
    }

    /** Whether the user may speak freely, without the mic queue. */
    public boolean isFreeVoice() {
        return freeVoice;
    }
}

package com.garvato.core.basechannel;

/** Stand-in for the signed-in user's powers in the current channel. */
public class ChannelLoginUserPowerInfo {

    /** Whether the user may speak freely, without the mic queue. */
    public boolean isFreeVoice;
    /** Whether the user's voice is banned in the channel. */
    public boolean disableVoice;

    private final long topSid;
    private final long subSid;
    private final boolean admin;
    private final boolean guest;

    public ChannelLoginUserPowerInfo(long topSid, long subSid, boolean admin, boolean guest, boolean freeVoice, boolean disableVoice) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.admin = admin;
        this.guest = guest;
        this.isFreeVoice = freeVoice;
        this.disableVoice = disableVoice;
    }

    /** Whether the user administers that channel. */
    public boolean isChannelAdmin(long topSid, long subSid) {
        return admin && topSid == this.topSid && subSid == this.subSid;
    }

    /** Whether the user is a guest of that channel. */
    public boolean isChannelGuest(long topSid, long subSid) {
        return guest && topSid == this.topSid && subSid == this.subSid;
    }

    @Override
    public String toString() {
        return "ChannelLoginUserPowerInfo(admin=" + admin + ", guest=" + guest + ", freeVoice=" + isFreeVoice
                + ", disableVoice=" + disableVoice + ")";
    }
}

package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateIsMutiEventArgs {

    public final long uid;
    public final boolean muti;

    public ChannelMicStateIsMutiEventArgs(long uid, boolean muti) {
        this.uid = uid;
        this.muti = muti;
    }

    public long getUid() {
        return uid;
    }

    public boolean isMuti() {
        return muti;
    }

    @Override
    public String toString() {
        return "ChannelMicStateIsMutiEventArgs(" + "uid=" + uid + ", " + "muti=" + muti + ")";
    }
}

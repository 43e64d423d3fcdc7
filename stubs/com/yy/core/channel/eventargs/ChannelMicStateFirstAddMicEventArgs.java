package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateFirstAddMicEventArgs {

    public final long micUid;

    public ChannelMicStateFirstAddMicEventArgs(long micUid) {
        this.micUid = micUid;
    }

    public long getMicUid() {
        return micUid;
    }

    @Override
    public String toString() {
        return "ChannelMicStateFirstAddMicEventArgs(" + "micUid=" + micUid + ")";
    }
}

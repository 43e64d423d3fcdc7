package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateTurnEventArgs {

    public final long micUid;
    public final long time;

    public ChannelMicStateTurnEventArgs(long micUid, long time) {
        this.micUid = micUid;
        this.time = time;
    }

    public long getMicUid() {
        return micUid;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "ChannelMicStateTurnEventArgs(" + "micUid=" + micUid + ", " + "time=" + time + ")";
    }
}

package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateDragAddMicEventArgs {

    public final long uid;
    public final long operatorUid;

    public ChannelMicStateDragAddMicEventArgs(long uid, long operatorUid) {
        this.uid = uid;
        this.operatorUid = operatorUid;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "ChannelMicStateDragAddMicEventArgs(" + "uid=" + uid + ", " + "operatorUid=" + operatorUid + ")";
    }
}

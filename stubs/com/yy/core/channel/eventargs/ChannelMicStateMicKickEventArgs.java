package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateMicKickEventArgs {

    public final long admin;
    public final long uid;

    public ChannelMicStateMicKickEventArgs(long admin, long uid) {
        this.admin = admin;
        this.uid = uid;
    }

    public long getAdmin() {
        return admin;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "ChannelMicStateMicKickEventArgs(" + "admin=" + admin + ", " + "uid=" + uid + ")";
    }
}

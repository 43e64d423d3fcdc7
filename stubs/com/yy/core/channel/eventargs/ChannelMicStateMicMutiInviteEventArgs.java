package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateMicMutiInviteEventArgs {

    public final long inviterUid;

    public ChannelMicStateMicMutiInviteEventArgs(long inviterUid) {
        this.inviterUid = inviterUid;
    }

    public long getInviterUid() {
        return inviterUid;
    }

    @Override
    public String toString() {
        return "ChannelMicStateMicMutiInviteEventArgs(" + "inviterUid=" + inviterUid + ")";
    }
}

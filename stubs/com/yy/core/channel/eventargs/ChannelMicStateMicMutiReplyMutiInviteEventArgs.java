package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateMicMutiReplyMutiInviteEventArgs {

    public final long uid;
    public final boolean accept;

    public ChannelMicStateMicMutiReplyMutiInviteEventArgs(long uid, boolean accept) {
        this.uid = uid;
        this.accept = accept;
    }

    public long getUid() {
        return uid;
    }

    public boolean isAccept() {
        return accept;
    }

    @Override
    public String toString() {
        return "ChannelMicStateMicMutiReplyMutiInviteEventArgs(" + "uid=" + uid + ", " + "accept=" + accept + ")";
    }
}

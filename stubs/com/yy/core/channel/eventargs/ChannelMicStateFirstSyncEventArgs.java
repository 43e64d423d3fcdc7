package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateFirstSyncEventArgs {

    public final java.util.LinkedList<Long> currMicList;

    public ChannelMicStateFirstSyncEventArgs(java.util.LinkedList<Long> currMicList) {
        this.currMicList = currMicList;
    }

    public java.util.LinkedList<Long> getCurrMicList() {
        return currMicList;
    }

    @Override
    public String toString() {
        return "ChannelMicStateFirstSyncEventArgs(" + "currMicList=" + currMicList + ")";
    }
}

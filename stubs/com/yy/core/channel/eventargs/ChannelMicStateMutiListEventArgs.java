package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateMutiListEventArgs {

    public final androidx.collection.LongSparseArray<Long> mutiList;

    public ChannelMicStateMutiListEventArgs(androidx.collection.LongSparseArray<Long> mutiList) {
        this.mutiList = mutiList;
    }

    @Override
    public String toString() {
        return "ChannelMicStateMutiListEventArgs(" + "mutiList=" + mutiList + ")";
    }
}

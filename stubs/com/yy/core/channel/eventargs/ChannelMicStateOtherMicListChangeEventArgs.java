package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateOtherMicListChangeEventArgs {

    public final java.util.LinkedList<Long> micList;
    public final long oldTopUid;
    public final long newTopUid;
    public final boolean changeTop;

    public ChannelMicStateOtherMicListChangeEventArgs(java.util.LinkedList<Long> micList, long oldTopUid, long newTopUid, boolean changeTop) {
        this.micList = micList;
        this.oldTopUid = oldTopUid;
        this.newTopUid = newTopUid;
        this.changeTop = changeTop;
    }

    public java.util.LinkedList<Long> getMicList() {
        return micList;
    }

    public long getOldTopUid() {
        return oldTopUid;
    }

    public long getNewTopUid() {
        return newTopUid;
    }

    public boolean getChangeTop() {
        return changeTop;
    }

    @Override
    public String toString() {
        return "ChannelMicStateOtherMicListChangeEventArgs(" + "micList=" + micList + ", " + "oldTopUid=" + oldTopUid + ", " + "newTopUid=" + newTopUid + ", " + "changeTop=" + changeTop + ")";
    }
}

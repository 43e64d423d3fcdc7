package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateFirstMicStopUpdateClockEventArgs {

    public final long interval;

    public ChannelMicStateFirstMicStopUpdateClockEventArgs(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        return "ChannelMicStateFirstMicStopUpdateClockEventArgs(" + "interval=" + interval + ")";
    }
}

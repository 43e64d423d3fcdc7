package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateStopClockEventArgs {

    public final int interval;

    public ChannelMicStateStopClockEventArgs(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        return "ChannelMicStateStopClockEventArgs(" + "interval=" + interval + ")";
    }
}

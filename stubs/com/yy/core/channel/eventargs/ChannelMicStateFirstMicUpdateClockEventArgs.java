package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateFirstMicUpdateClockEventArgs {

    public final long countdown;

    public ChannelMicStateFirstMicUpdateClockEventArgs(long countdown) {
        this.countdown = countdown;
    }

    public long getCountdown() {
        return countdown;
    }

    @Override
    public String toString() {
        return "ChannelMicStateFirstMicUpdateClockEventArgs(" + "countdown=" + countdown + ")";
    }
}

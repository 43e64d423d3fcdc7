package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateUpMicOperaFailedEventArgs {

    public final int res;
    public final int cmd;

    public ChannelMicStateUpMicOperaFailedEventArgs(int res, int cmd) {
        this.res = res;
        this.cmd = cmd;
    }

    public int getRes() {
        return res;
    }

    @Override
    public String toString() {
        return "ChannelMicStateUpMicOperaFailedEventArgs(" + "res=" + res + ", " + "cmd=" + cmd + ")";
    }
}

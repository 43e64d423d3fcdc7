package com.yy.core.channel.eventargs;

/** Stand-in for the host channel's event, posted on the bus when the mic queue or the room state changes. */
public class ChannelMicStateIsClearEventArgs {

    public ChannelMicStateIsClearEventArgs() {
    }

    @Override
    public String toString() {
        return "ChannelMicStateIsClearEventArgs";
    }
}

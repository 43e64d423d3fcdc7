package com.yy.core.channel;

/** Stand-in: whether the user is in a channel. */
public enum ChannelState {
    No_Channel, In_Channel
}

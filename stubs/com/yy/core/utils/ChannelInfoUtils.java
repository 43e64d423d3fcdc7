package com.yy.core.utils;

import com.yy.core.channel.ChannelInfo;

import java.util.Collections;
import java.util.List;

/** Stand-in for the host's channel-list helper. */
public final class ChannelInfoUtils {

    private ChannelInfoUtils() {
    }

    /** Sorts the channels by their order, the highest first. */
    public static void sortChannelList(List<ChannelInfo> channels) {
        Collections.sort(channels, (a, b) -> Integer.compare(b.order, a.order));
    }
}

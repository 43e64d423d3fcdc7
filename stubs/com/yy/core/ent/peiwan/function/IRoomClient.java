package com.yy.core.ent.peiwan.function;

import androidx.collection.LongSparseArray;

import com.yy.core.channel.ChannelInfo;

/** Stand-in: the host channel's room callbacks (NotificationCenter). */
public interface IRoomClient {

    void leaveCurrentChannel(ChannelInfo channelInfo);

    void onUpdateOnlineUserNum(long onlineCount);

    /** A user's speaking state (1 or 2 speaking, 3 muted) and the whole speaking list. */
    void onChannelSpeakList(long uid, int state, LongSparseArray<Integer> speakList);
}

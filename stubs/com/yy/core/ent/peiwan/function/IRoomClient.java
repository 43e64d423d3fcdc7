package com.yy.core.ent.peiwan.function;

import com.yy.core.channel.ChannelInfo;

/** Stand-in: the host channel's room callbacks (NotificationCenter). */
public interface IRoomClient {

    void leaveCurrentChannel(ChannelInfo channelInfo);
}

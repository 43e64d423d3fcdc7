package com.garvato.core.basechannel;

import com.yy.core.channel.ChannelInfo;

/** Stand-in: the host channel's link callbacks (NotificationCenter). */
public interface IChannelLinkClient {

    void onJoinChannelSuccess(ChannelInfo channelInfo);
}

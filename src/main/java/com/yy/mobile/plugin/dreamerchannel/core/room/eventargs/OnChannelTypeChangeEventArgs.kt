package com.yy.mobile.plugin.dreamerchannel.core.room.eventargs

import com.yy.core.channel.ChannelInfo

/**
 * Both types are plain constructor parameters, not properties, so handlers cannot read them back.
 */
class OnChannelTypeChangeEventArgs(channelType: ChannelInfo.ChannelType, currentType: ChannelInfo.ChannelType)

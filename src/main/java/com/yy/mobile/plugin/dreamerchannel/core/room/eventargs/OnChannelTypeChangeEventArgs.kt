package com.yy.mobile.plugin.dreamerchannel.core.room.eventargs

import com.yy.core.channel.ChannelInfo

/**
 * The channel's type changed: both types are properties that handlers read.
 */
class OnChannelTypeChangeEventArgs(val channelType: ChannelInfo.ChannelType, val currentType: ChannelInfo.ChannelType)

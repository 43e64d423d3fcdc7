package com.yy.mobile.plugin.dreamerchannel.core.room.eventargs

import com.yy.core.room.ChannelMessage

/** A line added to the room's public chat. */
data class OnAppendChannelMessageEventArgs(val message: ChannelMessage)

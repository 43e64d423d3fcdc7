package com.yy.mobile.plugin.dreamerchannel.core.room.eventargs

import com.yy.core.room.ChannelMessage

/** Lines added to the room's public chat together. */
data class OnAppendMultlChannelMessageEventArgs(val messages: List<ChannelMessage>)

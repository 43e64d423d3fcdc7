package com.yy.mobile.plugin.dreamerchannel.core.room.eventargs

/** The channel's official notice, as the host's channel posts it. */
data class ChannelOfficialInfoEventArgs(val content: String)

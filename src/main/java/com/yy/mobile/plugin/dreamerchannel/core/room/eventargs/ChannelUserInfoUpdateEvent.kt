package com.yy.mobile.plugin.dreamerchannel.core.room.eventargs

/** The channel's user info asked for with this token has come (the host's channel posts it). */
data class ChannelUserInfoUpdateEvent(val requestToken: String)

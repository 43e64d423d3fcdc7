package com.yy.mobile.plugin.dreamerchannel.core.room.eventargs

/** A text broadcast to the whole channel by a user of the given role, as the host's channel posts it. */
data class OnChannelBroadcastTextEventArgs(
    val topSid: Long,
    val subSid: Long,
    val text: String?,
    val senderRole: Long,
    val uid: Long,
    val nick: String?
)

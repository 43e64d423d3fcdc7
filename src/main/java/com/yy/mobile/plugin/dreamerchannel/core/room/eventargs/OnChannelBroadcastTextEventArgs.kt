package com.yy.mobile.plugin.dreamerchannel.core.room.eventargs

/**
 * A text broadcast to the channel, as the host's channel posts it: [audienceMask] says which role groups
 * see it (bit 2: roles 101-255, 4: role 100, 8: roles 66 and 88, 16: role 25; 30 is everyone).
 */
data class OnChannelBroadcastTextEventArgs(
    val topSid: Long,
    val subSid: Long,
    val text: String?,
    val audienceMask: Long,
    val uid: Long,
    val nick: String?
)

/*
 * Event payload holding a result code and message for a join-mic invite.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

data class OnUserReceiveJoinMicInviteArgs (
    var result: Int,
    var msg: String
)

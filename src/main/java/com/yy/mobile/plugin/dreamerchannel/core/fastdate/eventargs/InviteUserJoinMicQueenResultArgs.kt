/*
 * Carries the invite-to-queue call's numeric result and its accompanying message text.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

data class InviteUserJoinMicQueenResultArgs(
    var result: Int,
    var msg: String

)

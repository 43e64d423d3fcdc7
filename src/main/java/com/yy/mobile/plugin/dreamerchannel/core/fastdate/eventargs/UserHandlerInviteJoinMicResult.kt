package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

/**
 * @description 用户邀请上麦拒绝/同意
 */
data class UserHandlerInviteJoinMicResult(var result: Int)

package com.yy.mobile.plugin.dreamerchannel.ui.components.uievent

//	处理连麦邀请的回调
data class UserHandlerInviteJoinMicResult(
    var result: Int,
)

package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep

/**
 * 用户上麦（同意or拒绝）邀请
 */
@Keep
data class UserHandleMicInviteResult(var result: Int, var msg: String)

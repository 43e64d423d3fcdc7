package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep

/**
 * 主播邀请用户上麦结果
 */
@Keep
data class OwInviteUserJoinMicResult(var result: Int, var msg: String)

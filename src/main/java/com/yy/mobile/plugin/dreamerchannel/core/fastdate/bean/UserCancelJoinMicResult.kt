package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep

/**
 * 用户取消上麦的结果
 */
@Keep
data class UserCancelJoinMicResult(var result: Int, var msg: String)

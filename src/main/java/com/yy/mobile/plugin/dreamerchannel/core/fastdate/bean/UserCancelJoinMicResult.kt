package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import android.support.annotation.Keep

/**
 * 用户取消上麦的结果
 */
@Keep
data class UserCancelJoinMicResult(var result: Int, var msg: String)

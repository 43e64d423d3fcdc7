package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep

/**
 * 从麦列移除结果
 */
@Keep
data class UserRemoveFormMicQueenResult(var result: Int, var msg: String)

package com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean

import androidx.annotation.Keep

/**
 * 派对room通知广播
 */
@Keep
data class PartyRoomTipBroad(
    val content: String //广播通知消息
)

package com.yy.mobile.plugin.dreamerchannel.ui.events

import androidx.annotation.Keep

/**
 * 通知重新加载频道背景封面
 */
@Keep
data class ChannelReloadBgCoverEventArgs(val coverUrl: String)

package com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean

import androidx.annotation.Keep

/**
 * Desc: 约赛关联房间数据
 */
@Keep
data class RoomPartyBindListData(
    var subChannels: List<RoomPartyBindInfo>? = null
)

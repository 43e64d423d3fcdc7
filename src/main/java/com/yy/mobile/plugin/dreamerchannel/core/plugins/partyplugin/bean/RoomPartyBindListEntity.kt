package com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

/**
 * Desc: 约赛关联房间列表集合
 */
@Keep
data class RoomPartyBindListEntity(
    var data: RoomPartyBindListData? = null
) : BaseEntity()

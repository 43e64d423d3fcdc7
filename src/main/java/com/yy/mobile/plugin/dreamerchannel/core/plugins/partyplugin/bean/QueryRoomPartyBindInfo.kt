package com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

/**
 * Desc: 约赛当前关联的房间（没有关联时 data 为空）
 */
@Keep
data class QueryRoomPartyBindInfo(
    var data: RoomPartyBindInfo? = null
) : BaseEntity()

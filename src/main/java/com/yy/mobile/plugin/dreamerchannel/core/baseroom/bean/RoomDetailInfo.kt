package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

import androidx.annotation.Keep

/** A room's detail: its room type id (ZWRoomType) and plug-in id (ZWPluginType). */
@Keep
data class RoomDetailInfo(
    var type: Int = 0,
    var pluginType: Int = 0
)

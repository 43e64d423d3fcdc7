package com.yy.mobile.plugin.dreamerchannel.core.plugins.gameplugin.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

/**
 * 房间找玩状态：1 正常展示找玩房，2 展示为普通房
 */
@Keep
data class RoomFindPlayStatus(
    var findPlayerStatus: Int = 0
) : BaseEntity()

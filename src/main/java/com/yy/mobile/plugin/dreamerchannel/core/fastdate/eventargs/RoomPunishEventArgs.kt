package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

import androidx.annotation.Keep

import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.RoomPunishInfo

/**
 * @description 判罚用户事件类
 */
@Keep
class RoomPunishEventArgs(var info: RoomPunishInfo) {

}

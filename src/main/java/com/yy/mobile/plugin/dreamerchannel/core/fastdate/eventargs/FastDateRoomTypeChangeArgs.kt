package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

import androidx.annotation.Keep

/**
 * @description 房间类型回调信息
 */
@Keep
data class FastDateRoomTypeChangeArgs(var result: Int, var msg: String, var roomType: Int)

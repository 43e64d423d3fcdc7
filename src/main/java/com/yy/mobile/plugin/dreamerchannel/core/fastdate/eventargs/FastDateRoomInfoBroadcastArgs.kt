/*
 * Wraps one room-info update so it can be passed as an event.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo

data class FastDateRoomInfoBroadcastArgs(
    var roomInfo: FastDateRoomInfo
)

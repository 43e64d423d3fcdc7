/*
 * Event payload for a fast-date room info query: a result code, a message and the room info, which
 * may be null.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo

data class OnQueryFastDateRoomInfoArgs (
    var result: Int,
    var msg: String,
    var roomInfo:FastDateRoomInfo?
)

/*
 * Adds a roomType field, defaulting to 0, on top of BaseEntity, and toString prints it with the
 * inherited result and msg.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

/**
 * @Description: 查询新老房
 */

@Keep
class QueryFastDateRoomTypeResult : BaseEntity() {

    var roomType = 0

    override fun toString(): String =
        "QueryFastDateRoomTypeResult(result=$result, msg=$msg, roomType=$roomType)"
}

/*
 * Holds room punishment details on top of BaseEntity, and toString prints these six fields but
 * leaves out the inherited result and msg.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

/**
 * @Description: room punish bean
 */
@Keep
class RoomPunishInfo : BaseEntity() {

    /**
     * Every field here is nullable even though it starts non-null, so reads must still handle
     * null.
     */
    var type: String? = ""

    var times: Int? = 0
    var title: String? = ""
    var content: String? = ""
    var topSid: Long? = 0
    var time: String? = ""

    override fun toString(): String {
        return "RoomPunishInfo(type=$type, times=$times, title=$title, content=$content, topSid=$topSid, time=$time)"
    }
}

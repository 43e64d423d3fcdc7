/*
 * A BaseEntity subclass that carries a punishment notice's title and content, plus a topSid.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

@Keep
class RoomPunishInfo : BaseEntity() {
    /**
     * These fields default to empty or 0, but their types are nullable, so readers must handle
     * null.
     */
    var title: String? = ""
    var content: String? = ""
    var topSid: Long? = 0

    override fun toString(): String {
        return "RoomPunishInfo(title=$title, content=$content, topSid=$topSid)"
    }
}

/*
 * Holds a user's uid, nick, avatar, gender, topSid and subSid as a BaseEntity; all fields but uid
 * are nullable, and toString prints a null value as null.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
class GameUserEnterInfo : BaseEntity() {
    var uid: Long = 0
    var nick: String? = ""
    var avatar: String? = ""
    var gender: Int? = 0
    var topSid: Long? = 0
    var subSid: Long? = 0

    override fun toString(): String {
        return "GameUserEnterInfo(uid=$uid, nick=$nick, avatar=$avatar, gender=$gender, topSid=$topSid, subSid=$subSid)"
    }
}

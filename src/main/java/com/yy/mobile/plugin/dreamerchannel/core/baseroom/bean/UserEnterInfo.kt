/*
 * A BaseEntity subclass that describes a user's entry. It holds the user's identity, topSid and
 * subSid, host and business names, noble info and the decorations in use.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.user.bean.DecorationInfo
import com.yy.core.user.bean.UserNobleInfo

@Keep
class UserEnterInfo : BaseEntity() {
    /**
     * Only uid and nick are non-null; every other field is nullable, even where it has a default.
     */
    var uid: Long = 0
    var nick: String = ""
    var avatar: String? = ""
    var gender: Int? = 0
    var topSid: Long? = 0L
    var subSid: Long? = 0L
    var hostName: String? = ""
    var businessName: String? = ""
    var nobleMsg: UserNobleInfo? = null
    /**
     * This starts as an empty list, but its nullable type still lets it be set to null.
     */
    var myDecorationsInUse: List<DecorationInfo.Data>? = ArrayList()

    override fun toString(): String {
        return "UserEnterInfo(uid=$uid, nick='$nick', avatar=$avatar, gender=$gender, topSid=$topSid, subSid=$subSid, hostName=$hostName, businessName=$businessName, nobleMsg=$nobleMsg, myDecorationsInUse=$myDecorationsInUse)"
    }
}

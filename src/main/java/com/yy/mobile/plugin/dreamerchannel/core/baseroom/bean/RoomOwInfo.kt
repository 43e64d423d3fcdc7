/*
 * Holds a uid, nickname and avatar in mutable fields that default to zero or empty.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

import androidx.annotation.Keep

@Keep
data class RoomOwInfo(
    var uid: Long = 0,
    var nick: String = "",
    var avatar: String = ""
) {

    override fun toString(): String {
        return "RoomOwInfo(uid=$uid, nick='$nick', avatar='$avatar')"
    }
}

/*
 * Holds a user's uid, nick and avatar, all defaulting to zero or empty so no-argument construction
 * works.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity

import androidx.annotation.Keep

@Keep
data class GameRoomOwInfo(var uid: Long = 0, var nick: String = "", var avatar: String = "") {

    override fun toString(): String {
        return "GameRoomOwInfo(uid=$uid, nick='$nick', avatar='$avatar')"
    }
}

/*
 * Holds uid, nick and avatar for an operator and a second user, plus micOrder.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean

import androidx.annotation.Keep

@Keep
data class RoomOperatedSeatInfo(
    var operatorUid: Long = 0L,
    var operatorNick: String = "",
    var operatorAvatar: String = "",
    var uid: Long = 0L,
    var nick: String = "",
    var avatar: String = "",
    var micOrder: Int = 0
)

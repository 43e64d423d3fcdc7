package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean

import androidx.annotation.Keep

/** A user on a mic seat of the room. */
@Keep
data class MicUserInfo(
    var uid: Long = 0,
    var nick: String? = null,
    var avatar: String? = null
)

/*
 * Pairs two user ids, each defaulting to 0L when omitted.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean

import androidx.annotation.Keep

@Keep
data class RoomCloseMicInfo(val operatorUid: Long = 0L, val receiverUid: Long = 0L)

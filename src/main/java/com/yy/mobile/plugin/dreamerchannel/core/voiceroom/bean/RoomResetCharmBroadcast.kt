/*
 * Carries one required operatorUid, with no default value.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean

import androidx.annotation.Keep

@Keep
data class RoomResetCharmBroadcast(val operatorUid: Long)

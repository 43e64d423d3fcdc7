/*
 * Event argument with one mutable flag; isLock can change after construction.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.eventargs

import androidx.annotation.Keep

@Keep
data class RoomUpdateLockStateEvenArgs(
        var isLock: Boolean
)

/*
 * Medal id and level, both defaulting to zero when not supplied.
 */
package com.yy.mobile.plugin.dreamerchannel.core.entity

import androidx.annotation.Keep

@Keep
data class MedalInfo(var medalId: Int = 0, var level: Int = 0)

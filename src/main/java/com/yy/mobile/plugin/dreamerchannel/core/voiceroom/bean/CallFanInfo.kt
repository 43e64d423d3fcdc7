/*
 * Three mutable integer counters, kept by @Keep from shrinker renaming.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean

import androidx.annotation.Keep

@Keep
data class CallFanInfo(var total: Int, var used: Int, var countdown: Int)

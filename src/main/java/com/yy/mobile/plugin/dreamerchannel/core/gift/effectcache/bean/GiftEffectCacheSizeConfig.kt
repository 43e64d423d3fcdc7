/*
 * Response envelope whose message and code default to empty and zero, and whose data defaults to
 * null.
 */
package com.yy.mobile.plugin.dreamerchannel.core.gift.effectcache.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class GiftEffectCacheSizeConfig(
    var msg: String = "",
    var code: Int = 0,
    var data: RevenueSysParamData? = null
)

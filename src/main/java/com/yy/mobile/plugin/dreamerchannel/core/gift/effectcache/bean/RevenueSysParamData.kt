/*
 * Wraps one RevenueSysParamConfig, which is nullable and null by default.
 */
package com.yy.mobile.plugin.dreamerchannel.core.gift.effectcache.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class RevenueSysParamData(
    var sysParamConfig: RevenueSysParamConfig? = null
)

/*
 * Holds one system parameter's mcode, scode, value, status and extend, defaulting to empty strings
 * or zero.
 */
package com.yy.mobile.plugin.dreamerchannel.core.gift.effectcache.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class RevenueSysParamConfig(
    var mcode: String = "",
    var scode: Int = 0,
    var value: String = "",
    var status: Int = 0,
    var extend: String = ""
)

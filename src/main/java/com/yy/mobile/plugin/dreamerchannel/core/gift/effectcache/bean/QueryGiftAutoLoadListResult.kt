/*
 * Envelope with message, code and a GiftAutoLoadList payload that defaults to null.
 */
package com.yy.mobile.plugin.dreamerchannel.core.gift.effectcache.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class QueryGiftAutoLoadListResult(
    var msg: String = "",
    var code: Int = 0,
    var data: GiftAutoLoadList? = null
)

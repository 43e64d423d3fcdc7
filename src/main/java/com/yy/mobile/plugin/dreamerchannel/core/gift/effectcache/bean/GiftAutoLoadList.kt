/*
 * Wraps a mutable list of integer ids, empty by default rather than null.
 */
package com.yy.mobile.plugin.dreamerchannel.core.gift.effectcache.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class GiftAutoLoadList(
    var ids: MutableList<Int> = mutableListOf()
)

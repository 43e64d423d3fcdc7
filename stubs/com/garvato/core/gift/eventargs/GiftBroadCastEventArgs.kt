package com.garvato.core.gift.eventargs

import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo

/** Stand-in for the host's event of a gift sent in the room. */
class GiftBroadCastEventArgs(private val giftBroInfo: GiftBroInfo) {
    fun getGiftBroInfo(): GiftBroInfo = giftBroInfo
}

package com.yy.mobile.framework.revenuesdk

import com.yy.mobile.framework.revenuesdk.gift.IGiftService

/** Stand-in: the revenue SDK of one app. */
interface IRevenue {
    fun getGiftService(): IGiftService
}

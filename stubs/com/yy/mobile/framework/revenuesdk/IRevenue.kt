package com.yy.mobile.framework.revenuesdk

import com.yy.mobile.framework.revenuesdk.gift.IGiftService
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService

/** Stand-in: the revenue SDK of one app. */
interface IRevenue {
    fun getGiftService(): IGiftService

    fun getAppPayService(): IAppPayService
}

package com.garvato.core.gift

import android.os.Handler
import android.os.Looper
import com.yy.mobile.framework.revenuesdk.RevenueSdk
import com.yy.mobile.framework.revenuesdk.gift.IGiftRequestCallback
import com.yy.mobile.framework.revenuesdk.gift.bean.AccountCurrencyInfo
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.UserAccountResult

/**
 * Stand-in for the host's revenue UI service: its config (the broadcast group of gifts) and the
 * user's account, which holds nothing unless a test's own call paid a balance in (RevenueSdk).
 */
class RevenueUIService private constructor() {

    class Config(val groupType: Long)

    private val config = Config(1)

    fun getConfig(): Config = config

    fun queryUserAccount(callback: IGiftRequestCallback<UserAccountResult>) {
        val paid = RevenueSdk.paidBalance
        val accounts = if (paid == null) emptyList() else listOf(AccountCurrencyInfo(4, 0, paid))
        Handler(Looper.getMainLooper()).post { callback.onSuccess(UserAccountResult(accounts)) }
    }

    companion object {
        private val instance = RevenueUIService()

        @JvmStatic
        fun getInstance(): RevenueUIService = instance
    }
}

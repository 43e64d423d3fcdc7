// Stand-ins for the revenue SDK's gift callback results.
package com.yy.mobile.framework.revenuesdk.gift.callbackresult

import com.yy.mobile.framework.revenuesdk.gift.bean.AccountCurrencyInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftInfo

class LoadAllGiftResult {
    @JvmField var giftList: List<GiftInfo> = emptyList()
}

class LoadPackageGiftResult {
    @JvmField var giftList: List<GiftInfo> = emptyList()
}

class SendGiftResult

class UserAccountResult(private val accountList: List<AccountCurrencyInfo>) {
    fun getAccountList(): List<AccountCurrencyInfo> = accountList
}

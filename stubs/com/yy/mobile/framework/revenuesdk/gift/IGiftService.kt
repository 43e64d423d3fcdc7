// Stand-ins for the revenue SDK's gift service interfaces.
package com.yy.mobile.framework.revenuesdk.gift

import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadAllGiftResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadPackageGiftResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.SendGiftResult
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadAllGiftParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadPackageGiftParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParam

interface IGiftRequestCallback<T> {
    fun onSuccess(result: T)

    fun onFail(code: Int, message: String?)
}

interface IGiftService {
    fun loadAllGift(param: LoadAllGiftParam, callback: IGiftRequestCallback<LoadAllGiftResult>, fromServer: Boolean)

    fun loadPackageGift(param: LoadPackageGiftParam, callback: IGiftRequestCallback<LoadPackageGiftResult>)

    fun sendGiftToUser(param: SendGiftParam, callback: IGiftRequestCallback<SendGiftResult>)

    fun setCurrentUsedChannel(usedChannel: Int)
}

// Stand-ins for the revenue SDK's pay service (billing is not rebuilt).
package com.yy.mobile.framework.revenuesdk.payapi

import android.app.Activity
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.ProductListResult

interface IPayCallback<T> {
    fun onSuccess(result: T)

    fun onFail(code: Int, message: String?)
}

interface IAppPayService {
    /** The recharge products on sale. */
    fun queryProductList(callback: IPayCallback<ProductListResult>)

    /** Pays for the product through the pay channel; the order id comes back. */
    fun payWithProductInfo(activity: Activity?, productInfo: ProductInfo, payChannel: String, callback: IPayCallback<String>)
}

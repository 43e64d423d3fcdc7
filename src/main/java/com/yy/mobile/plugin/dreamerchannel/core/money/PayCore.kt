/*
 * Wraps the pay service's callback calls in Observables. getProductList and startPay each pass a
 * request lambda to call, which looks up the service for APP_ID on subscription and turns the
 * callback into one item followed by completion, or into an error.
 */
package com.yy.mobile.plugin.dreamerchannel.core.money

import android.app.Activity
import com.yy.mobile.framework.revenuesdk.RevenueSdk
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.ProductListResult
import io.reactivex.Observable

/** Recharge through the revenue SDK's pay service (the app id of the room's gifts). */
object PayCore {

    private const val APP_ID = 30

    /** The recharge products on sale. */
    fun getProductList(): Observable<ProductListResult> = call { service, callback -> service.queryProductList(callback) }

    /** Pays for the product; emits the order id. */
    fun startPay(activity: Activity?, productInfo: ProductInfo, payType: PayType): Observable<String> =
        call { service, callback -> service.payWithProductInfo(activity, productInfo, payType.name, callback) }

    /**
     * Observable.create runs this block once per subscriber, so each subscription looks up the
     * service and sends its own request.
     */
    private fun <T> call(request: (IAppPayService, IPayCallback<T>) -> Unit): Observable<T> = Observable.create { emitter ->
        val service = RevenueSdk.getRevenue(APP_ID)?.getAppPayService()
        // Without a service the stream fails at once and no request is sent.
        if (service == null) {
            emitter.onError(IllegalStateException("no revenue service for app $APP_ID"))
            return@create
        }
        request(service, object : IPayCallback<T> {
            // A success emits exactly one item and then completes.
            override fun onSuccess(result: T) {
                emitter.onNext(result)
                emitter.onComplete()
            }

            // The failure's code and message are kept in the exception text.
            override fun onFail(code: Int, message: String?) {
                emitter.onError(Exception("pay service failed: $code $message"))
            }
        })
    }
}

package com.yy.mobile.framework.revenuesdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yy.core.room.ChannelMessage
import com.yy.mobile.EventCenter
import com.yy.mobile.framework.revenuesdk.baseapi.data.IRevenueDataSender
import com.yy.mobile.framework.revenuesdk.gift.IGiftRequestCallback
import com.yy.mobile.framework.revenuesdk.gift.IGiftService
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadAllGiftResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadPackageGiftResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.SendGiftResult
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadAllGiftParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadPackageGiftParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParam
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.ProductListResult
import com.garvato.core.gift.eventargs.GiftBroadCastEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.api.IChannelChatApi
import com.yy.mobile.ylink.bridge.CoreApiManager

/**
 * Stand-in for the revenue SDK (billing is not rebuilt). Its gift and pay requests go through the
 * data sender that the app gives it ("loadAllGift", "loadPackageGift", "sendGift", "queryProductList",
 * "pay"), each answer to the oldest request of its command. The user has paid nothing: the balance is
 * empty and a gift send or a payment fails as unpaid, unless a test's own call sets a paid balance. A gift broadcast is posted as
 * GiftBroadCastEventArgs and its line goes to the room's chat, as the host's revenue UI does.
 */
object RevenueSdk {

    /** The code of a send refused because nothing was paid. */
    const val UNPAID = 40001

    private val gson = Gson()
    private val main = Handler(Looper.getMainLooper())
    private val revenues = HashMap<Int, IRevenue>()
    private val pending = HashMap<String, ArrayDeque<(JsonObject) -> Unit>>()

    /** The balance (hundredths) that a test's own call paid in; null: unpaid. */
    @JvmStatic
    var paidBalance: Long? = null

    @JvmStatic
    fun getRevenue(appId: Int): IRevenue? = synchronized(this) { revenues[appId] }

    /** The app gives the SDK its data sender for an app id. */
    @JvmStatic
    fun init(appId: Int, sender: IRevenueDataSender) {
        synchronized(this) { revenues[appId] = Revenue(sender) }
    }

    @JvmStatic
    fun reset() {
        synchronized(this) {
            revenues.clear()
            pending.clear()
        }
        paidBalance = null
    }

    internal fun answer(cmd: String, json: JsonObject) {
        val handler = synchronized(this) { pending[cmd]?.removeFirstOrNull() } ?: return
        handler(json)
    }

    internal fun giftBroadcast(info: GiftBroInfo) {
        EventCenter.getDefault().post(GiftBroadCastEventArgs(info))
        val line = ChannelMessage()
        line.messageType = ChannelMessage.TYPE_GIFT
        line.uid = info.senderUid
        line.nickname = info.senderNick
        line.avatarUrl = info.senderAvatar
        line.toNickname = info.recvNick
        line.giftCount = info.count
        line.giftIconUrl = info.gift.iconUrl
        CoreApiManager.getInstance().getApi(IChannelChatApi::class.java).appendChannelMessage(line)
    }

    private class Revenue(private val sender: IRevenueDataSender) : IGiftService, IAppPayService, IRevenue {
        private var seq = 0

        override fun getGiftService(): IGiftService = this

        override fun getAppPayService(): IAppPayService = this

        private fun <T> request(cmd: String, param: Any, type: Class<T>, callback: IGiftRequestCallback<T>) =
            request(cmd, param, { callback.onSuccess(gson.fromJson(it, type)) }, callback::onFail)

        private fun request(cmd: String, param: Any, onSuccess: (JsonObject) -> Unit, onFail: (Int, String?) -> Unit) {
            synchronized(RevenueSdk) {
                pending.getOrPut(cmd) { ArrayDeque() }.addLast { json ->
                    val result = json.get("result")?.asInt ?: 0
                    if (result == 0) onSuccess(json) else onFail(result, json.get("msg")?.asString)
                }
            }
            sender.sendData(++seq, cmd, arrayListOf(0), gson.toJson(param).toByteArray())
        }

        override fun queryProductList(callback: IPayCallback<ProductListResult>) =
            request("queryProductList", mapOf<String, Any>(), { callback.onSuccess(gson.fromJson(it, ProductListResult::class.java)) },
                callback::onFail)

        override fun payWithProductInfo(activity: Activity?, productInfo: ProductInfo, payChannel: String, callback: IPayCallback<String>) {
            if (paidBalance == null) {
                main.post { callback.onFail(UNPAID, "unpaid") }
            } else {
                request("pay", mapOf("product" to productInfo, "payChannel" to payChannel),
                    { callback.onSuccess(it.get("orderId").asString) }, callback::onFail)
            }
        }

        override fun loadAllGift(param: LoadAllGiftParam, callback: IGiftRequestCallback<LoadAllGiftResult>, fromServer: Boolean) =
            request("loadAllGift", param, LoadAllGiftResult::class.java, callback)

        override fun loadPackageGift(param: LoadPackageGiftParam, callback: IGiftRequestCallback<LoadPackageGiftResult>) =
            request("loadPackageGift", param, LoadPackageGiftResult::class.java, callback)

        override fun sendGiftToUser(param: SendGiftParam, callback: IGiftRequestCallback<SendGiftResult>) {
            if (paidBalance == null) {
                main.post { callback.onFail(UNPAID, "unpaid") }
            } else {
                request("sendGift", param, SendGiftResult::class.java, callback)
            }
        }

        override fun setCurrentUsedChannel(usedChannel: Int) {
        }
    }
}

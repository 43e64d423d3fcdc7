/*
 * Drives a recharge screen for an IRechargeView: it builds the amount and payment-method labels,
 * loads products from PayCore and turns them into labels, then starts a payment and reports the
 * result by toast and callback. A custom-amount label opens an input dialog whose validator bounds
 * the typed amount before onConfirm writes it back into that label and hands it to the view. The
 * paying flag is raised when pay starts and lowered in both the success and error paths. Both
 * dialogs are kept in fields, so a repeat call while one is open does nothing, and onDestroy can
 * dismiss them.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.money.presenter

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.Toast

import com.yy.common.util.BasicConfig
import com.yy.mobile.plugin.dreamerchannel.ui.utils.PriceUtils
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.money.PayCore
import com.yy.mobile.plugin.dreamerchannel.core.money.PayType
import com.yy.mobile.plugin.dreamerchannel.core.utils.ChannelApiProvider
import com.yy.mobile.plugin.dreamerchannel.ui.money.view.IRechargeView
import com.yy.mobile.plugin.dreamerchannel.ui.utils.DialogUtils
import com.yy.mobile.ui.widget.toastcompat.YyToast
import com.yy.mobile.util.NumberUtils
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.mvp.BasePresenter
import com.yy.peiwan.baseui.widget.dialog.DialogManager

import io.reactivex.functions.Consumer

class RechargePresenter : BasePresenter<IRechargeView>() {

    companion object {
        const val WALLET_TAG = "WalletPresenter"
        const val MAX_AMOUNT = 50000
        const val MIN_AMOUNT = 0.1
    }

    /**
     * Set in pay and cleared only inside its subscribe callbacks; callers read it through
     * isPaying.
     */
    private var paying: Boolean = false

    private var otherMoneyDialog: Dialog? = null
    private var introDialog: Dialog? = null

    private fun setPaying(paying: Boolean) {
        this.paying = paying
    }

    fun isPaying(): Boolean {
        return paying
    }

    /**
     * Fixed amounts in yuan. The last entry is the custom-amount placeholder, whose money stays
     * -1.0 until the user enters a value.
     */
    fun getPayLabels(): MutableList<PayLabel> = mutableListOf(
        PayLabel(1.0),
        PayLabel(10.0),
        PayLabel(20.0),
        PayLabel(30.0),
        PayLabel(50.0),
        PayLabel(true)
    )

    fun getPayWayLabels(): MutableList<PayWayLabel> = mutableListOf(
        PayWayLabel(PayType.Wechat, R.drawable.ico_pay_wechat, "微信支付"),
        PayWayLabel(PayType.Alipay, R.drawable.ico_pay_alipay, "支付宝支付")
    )

    fun pay(productInfo: ProductInfo, payType: PayType, onSuccess: (orderId: String) -> Unit, onError: () -> Unit) {
        paying = true
        Logger.info(WALLET_TAG, "->pay payType=$payType, product=$productInfo")
        // The view's context is cast to Activity. Because of the !!, a null result from startPay
        // throws here instead of skipping the subscription.
        addDisposable(PayCore.startPay(getView()?.context as Activity?, productInfo, payType)!!
            .subscribe(Consumer {
                // The value emitted on success is handed to onSuccess as the order id.
                Logger.info(WALLET_TAG, "->pay onSuccess $it")
                showToast("充值成功")
                paying = false
                onSuccess(it)
            }, Consumer {
                // paying is reset in this branch as well, so isPaying returns false after either
                // outcome.
                Logger.error(WALLET_TAG, it.toString())
                showToast("充值失败")
                paying = false
                onError()
            }))
    }

    fun showOtherMoneyDialog(payLabel: PayLabel, anchorView: View) {
        // A tap while the custom-amount dialog is already showing is ignored.
        if (otherMoneyDialog?.isShowing == true) {
            return
        }
        otherMoneyDialog = DialogUtils.showInputDialog(
            view.context,
            "",
            true,
            true,
            8,
            object : DialogManager.InputDialogListenerAdapter() {
                override fun onConfirm(text: String?): Boolean {
                    // Clearing isOtherMoney turns the placeholder into a plain amount. For
                    // example, input "25.5" gives money 25.5, and since there is no product, the
                    // price is 2550 / 100.
                    payLabel.isOtherMoney = false
                    payLabel.money = NumberUtils.safeParseDouble(text)
                    view?.onPayLabelClick(payLabel, anchorView)
                    return true
                }

                override fun onCancel() {
                    super.onCancel()
                    Logger.info("MyWalletActivity", "->cancel ")
                    // Restores the state set by PayLabel(true), so the label acts as the custom
                    // entry again.
                    payLabel.isOtherMoney = true
                    payLabel.money = -1.0
                    view.dismissLoading()
                }
            }) { text ->
            if (text.isEmpty()) {
                return@showInputDialog false
            }
            // The bounds are inclusive: 0.05 gets the minimum toast, 60000 gets the maximum toast,
            // and 0.1 or 50000 pass.
            val amount = NumberUtils.safeParseDouble(text)
            if (amount < MIN_AMOUNT) {
                showToast("最少充值$MIN_AMOUNT")
                return@showInputDialog false
            } else if (amount > MAX_AMOUNT) {
                showToast("最多充值$MAX_AMOUNT")
                return@showInputDialog false
            }

            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        otherMoneyDialog?.dismiss()
        introDialog?.dismiss()
    }

    fun loadGoodsList() {
        // On failure GoodsListErrorHandler only logs, so showPayLabels is not called.
        addDisposable(PayCore.getProductList()!!
            .subscribe(Consumer {
                view?.showPayLabels(toPayLabels(it.productInfoList))
            }, GoodsListErrorHandler))
    }

    /**
     * Builds one label per product from its srcAmount and attaches the product so getYbAmount uses
     * its ybAmount. The placeholder is always appended, so an empty list yields that single label.
     */
    fun toPayLabels(productInfos: List<ProductInfo>): MutableList<PayLabel> {
        val payLabels = mutableListOf<PayLabel>()
        for (productInfo in productInfos) {
            payLabels.add(PayLabel(productInfo.srcAmount).apply {
                this.productInfo = productInfo
            })
        }
        payLabels.add(PayLabel(true))
        return payLabels
    }

    private fun showToast(msg: String) {
        YyToast.makeText(BasicConfig.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show()
    }

    fun showIntroDialog(act: Activity) {
        if (introDialog?.isShowing == true) {
            return
        }
        introDialog = DialogUtils.showWebDialog(act, ChannelApiProvider.URL_RECHARGE_INTRODUCT, true, true, null)
    }

    /**
     * Shared error consumer for the product request; it only logs the throwable.
     */
    private object GoodsListErrorHandler : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(t: Throwable) {
            Logger.error(WALLET_TAG, t.toString())
        }
    }

    /**
     * A selectable amount in yuan. It is product-backed, a fixed amount, or the custom placeholder
     * marked by isOtherMoney.
     */
    class PayLabel(var money: Double = 1.0) {
        private var priceText: String = "10"
        var productInfo: ProductInfo? = null


        var isOtherMoney = false

        constructor(isOtherMoney: Boolean) : this(-1.0) {
            this.isOtherMoney = isOtherMoney
        }

        /**
         * Prefers the product's ybAmount. Without a product, money is scaled by 100, so money 10.0
         * gives 1000.0.
         */
        private fun getYbAmount(): Double = productInfo?.ybAmount ?: (money * 100)

        private fun setPriceText(priceText: String) {
            this.priceText = priceText
        }

        /**
         * Converts back by dividing by 100, so a ybAmount of 1000.0 is formatted from 10.0.
         */
        fun getShowPrice(): String = PriceUtils.formatPrice(getYbAmount() / 100)

        fun getMoneyText(): String = "${money}元"


        override fun toString(): String {
            return "PayLabel(money=$money, ybAmount=${getYbAmount()})"
        }

    }

    /**
     * Pairs a PayType with the icon and caption shown for it.
     */
    class PayWayLabel(
        var payType: PayType,
        var icon: Int,
        var text: String
    )

}

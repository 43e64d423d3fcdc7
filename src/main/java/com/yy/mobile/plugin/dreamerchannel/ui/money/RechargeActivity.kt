/*
 * Lets the user pick an amount and a pay channel and pay through RechargePresenter. onCreate
 * attaches the presenter, builds the pay-way options, shows the presenter's current labels and
 * asks it to load the goods. showPayLabels is an IRechargeView method, so it rebuilds the amount
 * options whenever it is called. Taps record selectedLabel and selectedPayWay, and pay() builds
 * the product from them, shows a spinner and hands both to the presenter.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.money

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.ui.money.presenter.RechargePresenter
import com.yy.mobile.plugin.dreamerchannel.ui.money.view.IRechargeView
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.util.DimensionUtil

/**
 * The recharge screen: the amounts on sale and "other amount", the pay channels, pay and the intro
 * page. The presenter loads the amounts and pays; a paid recharge closes the screen.
 */
class RechargeActivity : BaseCompatActivity(), IRechargeView {

    private val presenter = RechargePresenter()
    private lateinit var labelsView: GridLayout
    private lateinit var loadingView: View
    /**
     * Both stay null until tapped, and pay() does nothing while either is null. showPayWays taps
     * the first way itself, so only the amount needs a user tap.
     */
    private var selectedLabel: RechargePresenter.PayLabel? = null
    private var selectedPayWay: RechargePresenter.PayWayLabel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        labelsView = findViewById(R.id.gl_pay_labels)
        loadingView = findViewById(R.id.pb_loading)
        // Attached before the pay ways and labels are read from the presenter.
        presenter.onAttach(this)
        showPayWays(findViewById(R.id.ll_pay_ways))
        findViewById<View>(R.id.tv_pay).setOnClickListener { pay() }
        findViewById<View>(R.id.tv_intro).setOnClickListener { presenter.showIntroDialog(this) }
        showPayLabels(presenter.getPayLabels())
        presenter.loadGoodsList()
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun getContext(): Context = this

    private fun option(parent: ViewGroup, text: String): TextView {
        val option = TextView(this)
        option.text = text
        option.gravity = Gravity.CENTER
        option.setTextColor(getColor(R.color.color_1d1d1d))
        option.setBackgroundResource(R.drawable.bg_option_item)
        val padding = DimensionUtil.dp2px(10)
        option.setPadding(padding, padding, padding, padding)
        parent.addView(option)
        (option.layoutParams as ViewGroup.MarginLayoutParams).setMargins(padding / 2, padding / 2, padding / 2, padding / 2)
        return option
    }

    private fun labelText(payLabel: RechargePresenter.PayLabel) =
        if (payLabel.isOtherMoney) getString(R.string.recharge_other_amount) else "${payLabel.getShowPrice()}\n${payLabel.getMoneyText()}"

    private fun showPayWays(payWaysView: LinearLayout) {
        val options = ArrayList<TextView>()
        for (payWay in presenter.getPayWayLabels()) {
            val option = option(payWaysView, payWay.text)
            option.setCompoundDrawablesRelativeWithIntrinsicBounds(payWay.icon, 0, 0, 0)
            option.setOnClickListener {
                selectedPayWay = payWay
                options.forEach { it.isSelected = it == option }
            }
            options.add(option)
        }
        // Expects at least one pay way, since first() throws on an empty list. The click selects
        // that way by default and marks only its option.
        options.first().performClick()
    }

    override fun showPayLabels(payLabels: List<RechargePresenter.PayLabel>) {
        labelsView.removeAllViews()
        // A rebuilt list drops the old selection, so pay() waits for a new tap rather than using a
        // label whose view is gone.
        selectedLabel = null
        for (payLabel in payLabels) {
            val option = option(labelsView, labelText(payLabel))
            option.setOnClickListener {
                // The other-amount label goes to the presenter's dialog instead of being selected
                // here.
                if (payLabel.isOtherMoney) presenter.showOtherMoneyDialog(payLabel, option) else onPayLabelClick(payLabel, option)
            }
        }
    }

    override fun onPayLabelClick(payLabel: RechargePresenter.PayLabel, v: View) {
        selectedLabel = payLabel
        (v as TextView).text = labelText(payLabel)
        // Selection is by view identity over the grid's children, so only the given option is
        // marked.
        for (i in 0 until labelsView.childCount) {
            labelsView.getChildAt(i).isSelected = labelsView.getChildAt(i) == v
        }
    }

    override fun dismissLoading() {
        loadingView.visibility = View.GONE
    }

    /** An amount typed under "other amount" has no product on sale; it is paid as a product of that amount. */
    private fun pay() {
        val payLabel = selectedLabel ?: return
        val payWay = selectedPayWay ?: return
        // A second tap while a payment is under way is ignored.
        if (presenter.isPaying()) return
        val product = payLabel.productInfo ?: ProductInfo().apply {
            srcAmount = payLabel.money
            // A typed amount without a product becomes one: money 6 gives srcAmount 6 and ybAmount
            // 600.
            ybAmount = payLabel.money * 100
        }
        loadingView.visibility = View.VISIBLE
        // The first callback closes the screen after a paid recharge; the second hides the spinner
        // shown above.
        presenter.pay(product, payWay.payType, { finish() }, { dismissLoading() })
    }
}

/*
 * View contract for a recharge screen: it shows a list of pay labels, reacts to a tapped label and
 * its view, and hides loading.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.money.view

import android.view.View
import com.yy.mobile.plugin.dreamerchannel.ui.money.presenter.RechargePresenter
import com.yy.peiwan.baseui.mvp.PresenterView

interface IRechargeView : PresenterView {

    fun showPayLabels(payLabels: List<RechargePresenter.PayLabel>)

    fun onPayLabelClick(payLabel: RechargePresenter.PayLabel, v: View)

    fun dismissLoading()
}

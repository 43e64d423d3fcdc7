/*
 * A centred tip popup with a fixed height of 226 dp that closes only through its button, as it has
 * no timer. When shown, it sets a shared GameUtils flag to false and reports a statistics event.
 * The dialog window is configured the same way as the other tip popups, apart from the height.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.utils.PluginHiidoConst
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.peiwan.baseui.BasePopupComponent

class TenJoinTipComponent : BasePopupComponent() {
    companion object{
        const val TAG = "TenJoinTipComponent"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.common_dialog_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(false)
        dialog.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.DialogAnimation)
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // This overrides the wrap-content height with 226 dp in pixels, for example 678 px at
            // a density of 3.
            attributes.height = DensityUtils.dip2px(context, 226f)
            attributes.gravity = Gravity.CENTER
        }


        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ten_join_tip_component, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val submitTv = view?.findViewById<TextView>(R.id.submit_tv)
        // Tapping the button is the only close path set up here; dismissAllowingStateLoss lets it
        // close even after the host has saved its state.
        submitTv?.setOnClickListener { dismissAllowingStateLoss() }
        // The flag is shared through GameUtils. It is cleared each time this tip's activity is
        // created, before any button tap.
        GameUtils.setIsIntentCountDownIngFlag(false)
        PluginHiidoConst.HiidoStats.reportEvent("0029")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

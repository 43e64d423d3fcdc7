/*
 * A small tip popup, 112 dp tall, that closes when its button is tapped or on its own after 3
 * seconds, and reports a statistics event when shown. The auto-close Runnable is posted on the
 * shared game handler in onActivityCreated and kept in a field. onDestroy removes it from that
 * same handler so it cannot run after the popup is destroyed.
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
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BasePopupComponent

class PointTipComponent : BasePopupComponent() {
    companion object{
        const val TAG = "PointTipComponent"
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
            // This overrides the wrap-content height set on the line above with a fixed 112 dp,
            // converted to pixels. At a density of 3 that is 336 px.
            attributes.height = DensityUtils.dip2px(context, 112f)
            attributes.gravity = Gravity.CENTER
        }


        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_point_tip_component, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val knowTv = view?.findViewById<TextView>(R.id.point_know_tv)
        knowTv?.setOnClickListener { dismissAllowingStateLoss() }
        // The Runnable is stored in the field, not created inline, so that onDestroy can remove
        // this exact instance from the handler.
        runnable = Runnable { 
            dismissAllowingStateLoss()
            Logger.info(TAG, "4444")
        }
        Logger.info(TAG, "333")
        // The handler comes from GameUtils rather than from the fragment, so the pending close
        // must be removed from it explicitly.
        GameUtils.getDreamerGameHandler()
            .postDelayed(runnable, 3000L)
        PluginHiidoConst.HiidoStats.reportEvent("0028")
    }

    /**
     * Assigned in onActivityCreated before it is posted. onDestroy reads it to cancel the pending
     * auto-close.
     */
    lateinit var runnable : Runnable
    override fun onDestroy() {
        super.onDestroy()
        // The pending auto-close is removed, so a popup destroyed within the 3 seconds does not
        // call dismissAllowingStateLoss afterwards.
        GameUtils.getDreamerGameHandler().removeCallbacks(runnable)
    }




    override fun onDestroyView() {
        super.onDestroyView()
    }
}

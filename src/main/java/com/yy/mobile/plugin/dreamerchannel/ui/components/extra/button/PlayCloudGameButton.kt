/*
 * A horizontal, centred view that paints a built background and inflates its button layout into
 * itself. On click it posts a ChannelPlayCloudGameBtnClickEventArgs on the default RxBus, so
 * listeners elsewhere react without holding a reference to the button. Clicks inside the 800 ms
 * throttle window post nothing.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.extra.button

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.noober.background.drawable.DrawableCreator
import com.yy.dreamer.plugin.channelapi.R
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelPlayCloudGameBtnClickEventArgs
import com.yy.mobile.plugin.dreamerchannel.ui.widget.marqueelayout.ISmartView
import com.yy.peiwan.util.DimensionUtil
import com.yy.peiwan.util.ktExtentions

class PlayCloudGameButton(context: Context?) : ISmartView(context) {

    private val viewTag = PlayCloudGameButton::class.java.simpleName

    override fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Built from four equal 16dp values converted to pixels for this context, two colour
        // resources and the value 270.
        background = DrawableCreator.Builder()
            .iwv(
                DimensionUtil.dpToPx(context, 16f),
                DimensionUtil.dpToPx(context, 16f),
                DimensionUtil.dpToPx(context, 16f),
                DimensionUtil.dpToPx(context, 16f)
            )
            .iwy(
                resources.getColor(R.color.color_662B7FFF),
                resources.getColor(R.color.color_6640A3FF)
            )
            .iww(270).izb()

        // Passing this as root attaches the inflated layout's views directly under the button.
        LayoutInflater.from(context).inflate(
            R.layout.widget_play_cloud_game_btn,
            this
        )

        setUpView()

    }

    /**
     * The tag is the simple class name, fixed when the button is constructed.
     */
    override fun getViewTag(): String = viewTag

    private fun setUpView() {
        // Only clicks that the helper reports as not throttled post the event.
        ktExtentions.runOnViewClickThrottled(this, 800L) { _, isThrottled ->
            if (!isThrottled) {
                RxBus.getDefault().post(
                    ChannelPlayCloudGameBtnClickEventArgs()
                )
            }
        }
    }
}

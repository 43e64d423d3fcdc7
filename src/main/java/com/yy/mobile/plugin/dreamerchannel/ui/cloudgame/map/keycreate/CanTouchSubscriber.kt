package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate

import android.content.Context
import android.widget.RelativeLayout

import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.CanTouchEvent
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

/**
 * 可触摸显隐-listener
 */
class CanTouchSubscriber : Consumer<CanTouchEvent> {

    private var layout: RelativeLayout? = null
    private var steamType = 0
    private var context: Context? = null

    constructor(steamType: Int, context: Context?, layout: RelativeLayout?) {
        this.layout = layout
        this.steamType = steamType
        this.context = context
    }

    override fun accept(it: CanTouchEvent) {
        Logger.info("KeyCreateUtils", "it.canTouchEvent=" + it.canTouchEvent)
        // The mouse mode is bound again either way; only the zoom flag differs.
        if (!it.canTouchEvent) {
            //不可触摸
            KeyCreateUtils.instance.rebindMouseMode(steamType, context, layout, KeyCreateUtils.instance.mouseMode(), KeyCreateUtils.instance.mouseType(), false)
        } else {
            //可触摸
            KeyCreateUtils.instance.rebindMouseMode(steamType, context, layout, KeyCreateUtils.instance.mouseMode(), KeyCreateUtils.instance.mouseType(), true)
            // Touch state is reset only after the zoom's touch handling has been bound.
            KeyCreateUtils.instance.resetTouch()
        }
    }
}

package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate

import android.content.Context
import android.widget.RelativeLayout

import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.ScaleResetEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.gesture.ScaleCreateUtil
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

/**
 * 缩放重置-listener
 */
class ScaleResetSubscriber : Consumer<ScaleResetEvent> {

    private var layout: RelativeLayout? = null
    private var steamType = 0
    private var context: Context? = null

    constructor(layout: RelativeLayout?, steamType: Int, context: Context?) {
        this.layout = layout
        this.steamType = steamType
        this.context = context
    }

    override fun accept(it: ScaleResetEvent) {
        Logger.debug("KeyCreateUtils", "ScaleResetEvent mMouseMode="+ KeyCreateUtils.instance.mouseMode())
        // Order matters: detach the zoom's listener, reset the scale, then bind the current mouse
        // mode to the layout again (without zoom) for the game type.
        KeyCreateUtils.instance.detachScaleListener()
        ScaleCreateUtil.instance.clearScale(layout)
        // The final false passed to rebindMouseMode is the same flag CanTouchSubscriber sets to
        // false when touch is not allowed.
        KeyCreateUtils.instance.rebindMouseMode(steamType, context, layout, KeyCreateUtils.instance.mouseMode(), KeyCreateUtils.instance.mouseType(), false)
    }
}

/*
 * Applies a mouse mode from a SwitchMouseModeEvent: after a one-second guard against repeated
 * switches, the mode is stored in GameUtils, applied to the current cloud game, and bound to the
 * layout through KeyCreateUtils.rebindMouseMode with the steam type, context and layout given at
 * construction.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate

import android.content.Context
import android.widget.RelativeLayout

import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.SwitchMouseModeEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreFactory

import io.reactivex.functions.Consumer

/**
 * 切换鼠标方式-listener
 */
class SwitchMouseModeSubscriber : Consumer<SwitchMouseModeEvent> {

    private var steamType = 0
    private var context: Context? = null
    private var mLayout: RelativeLayout? = null

    constructor(steamType: Int, context: Context?, mLayout: RelativeLayout?) {
        this.steamType = steamType
        this.context = context
        this.mLayout = mLayout
    }

    override fun accept(it: SwitchMouseModeEvent) {
        Logger.debug("KeyCreateUtils", "SwitchMouseModeEvent it=" + it.mouseMode)
        if (GameUtils.instance.isClickTooFast(1000)) { //1s内连续切换
            Logger.info("KeyCreateUtils", "切换时间小于1s，不处理")
            return
        }
        // Store the mode, apply it to the current game, then bind it to the layout (views, touches).
        GameUtils.instance.setMouseMode(it.mouseMode.mode)
        // The !! throws if CoreFactory returns no ICloudGameCore, and by then the mode has already
        // been stored by the line above.
        GameUtils.instance.applyMouseMode(it.mouseMode.mode, CoreFactory.getCore(ICloudGameCore::class.java)!!.currentGameId)
        // Passes the event's mode rather than KeyCreateUtils.mouseMode().
        KeyCreateUtils.instance.rebindMouseMode(steamType, context, mLayout, it.mouseMode.mode, KeyCreateUtils.instance.mouseType(), false)
    }
}

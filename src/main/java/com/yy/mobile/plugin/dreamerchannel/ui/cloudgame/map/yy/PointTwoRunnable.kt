/*
 * Runs a deferred mouse-mode switch. When two-pointer input is enabled, it converts the stored
 * mouseMode through GameUtils, posts the matching MouseMode on EventCenter and then reports a
 * stats event. If two-pointer input is disabled, nothing happens.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.utils.PluginHiidoConst
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.SwitchMouseModeEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.util.log.Logger

class PointTwoRunnable(
    var mouseMode: Int
) : Runnable {
    /**
     * mouseMode is read when run() executes, not when the runnable is built, so a change made
     * after construction takes effect.
     */
    override fun run() {
        val isTwoPointerEnabled = GameUtils.isTwoPointerEnabled()
        Logger.debug(tag, "isEnableTowPointer=$isTwoPointerEnabled")
        if (isTwoPointerEnabled) {
            EventCenter.getInstance().post(
                SwitchMouseModeEvent(
                    MouseMode.fromValue(
                        GameUtils.convertMouseMode(mouseMode)
                    )
                )
            )
            // The stats report happens only after the switch event has been posted.
            PluginHiidoConst.HiidoStats.report("0027")
        }
    }

    companion object {
        const val tag: String = "PointTwoRunnable"
    }
}

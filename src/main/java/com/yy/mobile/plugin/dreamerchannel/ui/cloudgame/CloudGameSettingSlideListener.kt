package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.peiwan.baseui.widget.SlideSwitch

/**
 * Passes the switch state straight to GameUtils (two fingers switch the mouse mode).
 */
class CloudGameSettingSlideListener : SlideSwitch.SlideListener {
    override fun onOpen() {
        GameUtils.instance.setTwoPointerEnabled(true)
    }

    override fun onClose() {
        GameUtils.instance.setTwoPointerEnabled(false)
    }
}

/*
 * Releases Space and then Ctrl, the reverse of the order in which ResetLanConsumer pressed them.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.YYGameController

object ResetLanRunnable : Runnable {
    override fun run() {
        // 32: 空格键, 17: Ctrl键
        YYGameController.instance.keyUp(32)
        YYGameController.instance.keyUp(17)
    }
}

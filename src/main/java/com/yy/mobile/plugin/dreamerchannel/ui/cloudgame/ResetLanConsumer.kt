/*
 * Handles a ResetLanEvent by pressing Ctrl and Space through YYGameController, then scheduling
 * ResetLanRunnable to release them; the event's contents are never read.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.ResetLanEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.YYGameController
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

/*
* YYGame游戏的lan事件，重置按住的键盘，移动端按键放开
* */
object ResetLanConsumer : Consumer<ResetLanEvent> {
    override fun accept(resetLanEvent: ResetLanEvent) {
        onResetLan(resetLanEvent)
    }

    private fun onResetLan(resetLanEvent: ResetLanEvent) {
        Logger.debug("CloudGameBasicComponent", "reset")
        // 17: Ctrl键, 32: 空格键
        YYGameController.instance.keyDown(17)
        YYGameController.instance.keyDown(32)
        // The release runs 100 ms later on the GameUtils handler, so both keys stay down for that
        // span.
        GameUtils.instance.handler.postDelayed(ResetLanRunnable, 100)
    }
}

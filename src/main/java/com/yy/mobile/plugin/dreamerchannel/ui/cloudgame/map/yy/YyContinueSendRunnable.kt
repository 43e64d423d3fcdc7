package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.util.log.Logger

class YyContinueSendRunnable(var eventCode: List<Int>, var delayTime: Long) : Runnable {

    override fun run() {
        // Mouse ids send only the getMousePressFlag value, and keys send only keyDown; nothing is
        // released here.
        eventCode.forEach {
            if (YyCodeUtils.isMouseEvent(it)) {
                Logger.info(tag, "$it is mouseEvent value=${YyCodeUtils.getMousePressFlag(it)}")
                YYGameController.sendMouseButton(YyCodeUtils.getMousePressFlag(it))  // 处理鼠标事件
            } else {
                YYGameController.keyDown(it)
            }
        }
        // Reschedules itself, so it repeats every delayTime ms until it is removed from
        // GameUtils.handler.
        GameUtils.handler.postDelayed(this, delayTime);
    }

    companion object {
        const val tag: String = "YyContinueSendRunnable"
    }
}

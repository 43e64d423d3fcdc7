/*
 * Handles each ViewAlphaSwitchEvent from an RxJava stream by logging the event's progress and
 * passing it to GameUtils.applyAlpha, together with both the mouse view list and the button list
 * held by KeyCreateUtils.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate

import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.ViewAlphaSwitchEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.util.log.Logger
import io.reactivex.functions.Consumer

/**
 * 透明度-listener
 */
class AlphaSwitchSubscriber : Consumer<ViewAlphaSwitchEvent> {
    override fun accept(it: ViewAlphaSwitchEvent) {
        Logger.debug("KeyCreateUtils", "ViewAlphaSwitchEvent =" + it.progress)
        GameUtils.instance.applyAlpha(it.progress,
                KeyCreateUtils.instance.mouseViewList(),
                KeyCreateUtils.instance.buttonList())
    }
}

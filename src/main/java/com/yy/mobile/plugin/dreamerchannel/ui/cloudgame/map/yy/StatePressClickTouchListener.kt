/*
 * Makes an on-screen key a toggle. A DOWN on an unselected view selects it and sends its keyCodes
 * as pressed through YyCreateUtil.sendKeyCodes. The next DOWN deselects it and sends them as
 * released.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

import android.view.MotionEvent
import android.view.View
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.util.log.Logger

/**
 * 状态点击的事件(需要存放状态，并还原出来)
 */
class StatePressClickTouchListener constructor(private val anchorView: View, private val keyCodes: List<Number>) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val width = anchorView.width
        // The invalid-click check runs on every action and takes its width from anchorView; when
        // it fires, it clears anchorView's selection without sending a release.
        if (GameUtils.isInvalidClick(x, y, width, event)) {
            Logger.info("YyCreateUtil", "无效点击 x = $x y=$y width = $width")
            anchorView.isSelected = false
            return true
        }
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // The key's selected state is the latch (its tag holds its ButtonEntity): a press selects
            // it and the next press clears it.
            if (!view.isSelected) {
                Logger.info("YyCreateUtil", "yy statePressClick 首次点击，状态模式")
                view.isSelected = true
                YyCreateUtil.sendKeyCodes(true, keyCodes.map { it.toInt() })
                // The click clock starts only on the press, not on the release.
                GameUtils.startClickClock()
            } else {
                Logger.info("YyCreateUtil", "yy statePressClick 再次点击，状态模式")
                view.isSelected = false
                YyCreateUtil.sendKeyCodes(false, keyCodes.map { it.toInt() })
            }
        }
        return true
    }

}

/*
 * Turns drags on a view into relative mouse moves for the cloud game and stores the last touch
 * point and a moved flag in YyCreateUtil. Each MOVE sends the step since the previous event, using
 * the sensitivity for the current game id. In Slide_Click mode, a touch that never moved far sends
 * mouse key 1 on UP.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

import android.view.MotionEvent
import android.view.View
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MoveLocType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreFactory
import kotlin.math.abs

/**
 * 鼠标移动手势事件
 */
 class SlideTouchListener constructor(private val mouseMode: Int) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {

        // Sensitivity is fetched again on each event, not once per gesture.
        val sensitivity = GameUtils.getSensitivity(CoreFactory.getCore(ICloudGameCore::class.java).getGameId())
        Logger.info("YyCreateUtil", "Slide event.actionMasked= ${event.actionMasked} sentiveByGameId=$sensitivity")
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                //记录开始坐标
                YyCreateUtil.lastX = event.x
                YyCreateUtil.lastY = event.y
                YyCreateUtil.hasMoved = false
            }
            MotionEvent.ACTION_UP -> {
                if (mouseMode == MouseMode.Slide_Click.mode) {
                    if (!YyCreateUtil.hasMoved) {
                        YYGameController.sendMouseKeySingle(1)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Steps are truncated to whole pixels while lastX/lastY still advance, so a 0.8 px
                // step sends nothing and its fraction is lost.
                val dx = (event.x - YyCreateUtil.lastX).toInt()
                val dy = (event.y - YyCreateUtil.lastY).toInt()
                if (abs(dx) > 0 || abs(dy) > 0) {
                    YYGameController.moveMouseAt(dx, dy, MoveLocType.RelativeType, sensitivity)
                    //有移动操作，松手时不需要再额外点击了
                    if (abs(dx) > 2 || abs(dy) > 2) {
                        YyCreateUtil.hasMoved = true
                    }
                }
                YyCreateUtil.lastX = event.x
                YyCreateUtil.lastY = event.y
            }
        }

        return true
    }


}

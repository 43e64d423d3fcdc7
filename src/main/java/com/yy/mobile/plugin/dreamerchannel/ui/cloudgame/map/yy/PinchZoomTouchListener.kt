/*
 * Drives a pan-and-pinch gesture on a view and keeps its finger count, start point and finger
 * spacing in fields of YyCreateUtil. ZoomTouchListener and SlideTouchListener write those same
 * fields. DOWN, POINTER_DOWN and POINTER_UP keep touchCount in step, and MOVE uses that count to
 * pan with one finger or scale with two through ScaleCreateUtil. Every event returns true, so the
 * view receives the whole gesture.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

import android.view.MotionEvent
import android.view.View
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.gesture.ScaleCreateUtil
import com.yy.mobile.util.log.Logger

internal object PinchZoomTouchListener: View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                //记录触摸点坐标
                YyCreateUtil.lastX = event.x
                YyCreateUtil.lastY = event.y
                //记录第1根手指按下，触摸点数量为1
                YyCreateUtil.touchCount = 1
            }
            MotionEvent.ACTION_UP -> {
                //触摸点数量置0
                YyCreateUtil.touchCount = 0
                YyCreateUtil.lastX = 0f
                YyCreateUtil.lastY = 0f
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                //记录触摸点数量加1
                YyCreateUtil.oldDist = ScaleCreateUtil.calcSpacing(event)
                YyCreateUtil.touchCount++
            }
            MotionEvent.ACTION_POINTER_UP -> {
                //记录触摸点数量减1
                YyCreateUtil.touchCount--
            }
            MotionEvent.ACTION_MOVE -> {
                Logger.info("YyCreateUtil", "ACTION_MOVE pointnum=${YyCreateUtil.touchCount}")
                // With three or more fingers MOVE does nothing; after one of two fingers lifts,
                // the count falls to 1 and panning resumes.
                if (YyCreateUtil.touchCount == 1) {
                    //记录偏移
                    val dx = YyCreateUtil.lastX - event.x
                    val dy = YyCreateUtil.lastY - event.y
                    ScaleCreateUtil.moveView(dx, dy, v)
                } else if (YyCreateUtil.touchCount == 2) {
                    YyCreateUtil.moveDist = ScaleCreateUtil.calcSpacing(event)
                    val space = YyCreateUtil.moveDist - YyCreateUtil.oldDist
                    // Example: scaleX 1.0, width 500 px and spacing grown by 100 px give 1.0 + 0.2
                    // = 1.2; oldDist stays fixed, so every later MOVE adds that gain to the
                    // current scaleX again.
                    val scale = (v.scaleX + space / v.width).toFloat()
                    Logger.info("YyCreateUtil", "space=$space scale=$scale moveDist=${YyCreateUtil.moveDist} oldDist=${YyCreateUtil.oldDist}")
                    // A result of exactly 1.0, or of 2.0 and above, leaves the view's scale as it
                    // is.
                    if (scale > 1.0f && scale < 2.0f) {
                        ScaleCreateUtil.scaleView(scale, v)
                    } else if (scale < 1.0f) {
                        //恢复原样
                        ScaleCreateUtil.scaleView(1.0f, v)
                    }

                }
            }
        }
        return true
    }
}

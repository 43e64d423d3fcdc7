/*
 * Applies the same pan-and-pinch handling as PinchZoomTouchListener, through a single instance
 * built by the private constructor and the companion. Finger count, DOWN point and start spacing
 * live in YyCreateUtil, which PinchZoomTouchListener and SlideTouchListener also write. MOVE pans
 * with one finger and scales with two through ScaleCreateUtil, and every event returns true.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

import android.view.MotionEvent
import android.view.View
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.gesture.ScaleCreateUtil
import com.yy.mobile.util.log.Logger

/**
 * 界面上的缩放手势
 */
class ZoomTouchListener private constructor() : View.OnTouchListener {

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
                // Three or more fingers do nothing on MOVE; lifting one of two fingers drops the
                // count to 1, so panning resumes from the first DOWN point.
                if (YyCreateUtil.touchCount == 1) {
                    //记录偏移
                    val dx = YyCreateUtil.lastX - event.x
                    val dy = YyCreateUtil.lastY - event.y
                    ScaleCreateUtil.moveView(dx, dy, v)
                } else if (YyCreateUtil.touchCount == 2) {
                    YyCreateUtil.moveDist = ScaleCreateUtil.calcSpacing(event)
                    val space = YyCreateUtil.moveDist - YyCreateUtil.oldDist
                    // Example: scaleX 1.2, width 400 px and spacing 80 px wider than at
                    // POINTER_DOWN give 1.2 + 0.2 = 1.4; oldDist stays fixed, so each later MOVE
                    // adds that gain again.
                    val scale = (v.scaleX + space / v.width).toFloat()
                    Logger.info("YyCreateUtil", "space=$space scale=$scale moveDist=${YyCreateUtil.moveDist} oldDist=${YyCreateUtil.oldDist}")
                    // A result of exactly 1.0, or of 2.0 and above, leaves the scale unchanged.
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

    companion object {
        /**
         * LazyThreadSafetyMode.NONE takes no lock: the instance is built without synchronisation
         * on the first read of instance.
         */
        val instance: ZoomTouchListener by lazy(LazyThreadSafetyMode.NONE) { ZoomTouchListener() }
    }
}

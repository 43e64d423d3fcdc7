package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.gesture

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.ScaleListener
import kotlin.math.hypot

/**
 * The video's zoom: a view scaled about its pivot, panned by moving the pivot (so the content follows the
 * finger), and reset; the screen that listens (ScaleListener) hears each change, and takes the touches
 * while it listens.
 */
object ScaleCreateUtil {

    @JvmStatic
    val instance: ScaleCreateUtil
        get() = this

    private var scaleListener: ScaleListener? = null

    /**
     * The old listener gives the touches back before the new one takes them; passing null only
     * releases them.
     */
    fun setScaleListener(listener: ScaleListener?) {
        scaleListener?.setIsCanTouch(false)
        scaleListener = listener
        listener?.setIsCanTouch(true)
    }

    /** The distance between the first two fingers (0 for one). */
    fun calcSpacing(event: MotionEvent): Double =
        if (event.pointerCount < 2) 0.0
        else hypot((event.getX(0) - event.getX(1)).toDouble(), (event.getY(0) - event.getY(1)).toDouble())

    fun scaleView(scale: Float, v: View) {
        v.scaleX = scale
        v.scaleY = scale
        scaleListener?.setScale(scale)
    }

    /** Pans a zoomed view by the finger's move (dx, dy: the last point less the new one). */
    fun moveView(dx: Float, dy: Float, v: View) {
        // Panning needs a zoom above 1. At scale 1 or less, moving the pivot cannot shift the
        // content, so the call returns.
        val zoom = v.scaleX - 1
        if (zoom <= 0f) {
            return
        }
        // Moving the pivot by d shifts the content by -(scale - 1) x d, so dividing by zoom makes
        // the content follow the finger exactly. At scale 3, a 10 px move shifts the pivot by 5
        // px. The pivot stays within the view.
        v.pivotX = (v.pivotX + dx / zoom).coerceIn(0f, v.width.toFloat())
        v.pivotY = (v.pivotY + dy / zoom).coerceIn(0f, v.height.toFloat())
        scaleListener?.setPivot(v.pivotX, v.pivotY)
    }

    /**
     * The listener is told even when layout is null.
     */
    fun clearScale(layout: RelativeLayout?) {
        layout?.let {
            it.scaleX = 1f
            it.scaleY = 1f
            it.pivotX = it.width / 2f
            it.pivotY = it.height / 2f
        }
        scaleListener?.setInitScale()
    }
}

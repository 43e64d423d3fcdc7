package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.ITencentGameView
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.ConsumeTouchListener
import com.yy.mobile.util.log.Logger

/**
 * The keys of a Tencent cloud game: its game view (ITencentGameView, the screen) takes the key presses
 * and moves the mouse itself; in the hidden mouse mode the video's touches are swallowed.
 */
object TenCreateUtil {

    private const val TAG = "TenCreateUtil"

    @JvmStatic
    val instance: TenCreateUtil
        get() = this

    private var mouseType = 0

    @SuppressLint("ClickableViewAccessibility")
    fun setMouseMode(context: Context, touchView: ViewGroup, mouseMode: Int, mouseType: Int, needZoom: Boolean) {
        Logger.info(TAG, "setMouseMode mouseMode=$mouseMode mouseType=$mouseType needZoom=$needZoom")
        this.mouseType = mouseType
        // In the hidden mouse mode the touch view swallows every touch; any other mode removes the
        // listener so touches reach the video. Each call replaces the previous listener.
        touchView.setOnTouchListener(if (mouseMode == MouseMode.Hide.mode) ConsumeTouchListener else null)
    }

    fun setMouseType(type: Int) {
        mouseType = type
    }

    /**
     * A context that is not an ITencentGameView sends nothing. Otherwise each key is sent in list
     * order, all with the same state.
     */
    private fun press(context: Context, keys: List<Int>, pressed: Boolean) {
        (context as? ITencentGameView)?.let { view -> keys.forEach { view.setKeyPressed(it, pressed) } }
    }

    /** A tap: the keys go down, and up 100 ms later. */
    @SuppressLint("ClickableViewAccessibility")
    fun bindSingleClick(keys: List<Int>, context: Context, view: View?) {
        view?.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                press(context, keys, true)
                // The release does not wait for the finger to lift. A second tap within 100 ms
                // presses again before the first release runs.
                GameUtils.handler.postDelayed({ press(context, keys, false) }, 100)
            }
            // Consuming the down keeps the rest of the gesture with this listener, so the views
            // under the key get none of it.
            true
        }
    }

    /** Held: the keys are down while the key is touched. */
    @SuppressLint("ClickableViewAccessibility")
    fun bindLongPressClick(keys: List<Int>, context: Context, view: View?) {
        view?.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    v.isSelected = true
                    press(context, keys, true)
                }
                // A cancel releases the keys too, so they do not stay down when the parent takes
                // the gesture.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.isSelected = false
                    press(context, keys, false)
                }
            }
            true
        }
    }

    /** Latched: a tap presses the keys, the next releases them. */
    @SuppressLint("ClickableViewAccessibility")
    fun bindStatePressClick(keys: List<Int>, context: Context, view: View?) {
        view?.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // The view's selected state is the latch: it decides whether this tap presses or
                // releases.
                v.isSelected = !v.isSelected
                press(context, keys, v.isSelected)
            }
            true
        }
    }
}

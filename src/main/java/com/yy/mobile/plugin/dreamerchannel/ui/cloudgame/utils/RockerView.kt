/*
 * Touches drive all the state here. onTouchEvent sends down and move events to move, which stores
 * the finger's offset from the view's centre in knobX and knobY, asks for a redraw and classifies
 * the offset with directionOf; up or cancel clears the offset. The field direction keeps the last
 * reported direction, so that in the state-change mode the listener hears only new ones. onDraw
 * reads the same offset, so the knob that is drawn and the direction that is heard come from the
 * same touch.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * A joystick: a round pad whose knob follows the finger. The finger's direction from the centre is
 * one of eight (45 degrees each); within a quarter of the radius it is the centre. The listener hears
 * the start, the direction (each move, or only when it changes) and the end of a touch.
 */
class RockerView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    enum class Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN,
        /**
         * Nine values: the eight directions and the centre, which also stands for no touch.
         */
        DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT, DIRECTION_CENTER
    }

    enum class CallBackMode { CALL_BACK_MODE_MOVE, CALL_BACK_MODE_STATE_CHANGE }

    enum class DirectionMode { DIRECTION_8 }

    interface OnShakeListener {
        fun onStart()
        fun onDirection(direction: Direction)
        fun onFinish()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * MOVE by default: every move reports, even when the direction has not changed.
     */
    private var callBackMode = CallBackMode.CALL_BACK_MODE_MOVE
    private var listener: OnShakeListener? = null
    private var direction = Direction.DIRECTION_CENTER
    private var knobX = 0f
    /**
     * The finger's offset from the view's centre in pixels, not clamped; it is zero when no finger
     * is down.
     */
    private var knobY = 0f

    fun setCallBackMode(mode: CallBackMode) {
        callBackMode = mode
    }

    fun setOnShakeListener(mode: DirectionMode, listener: OnShakeListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Reset before move so that, in the state-change mode, a first touch off-centre
                // always reports; a first touch inside the centre zone reports nothing until the
                // finger leaves it.
                direction = Direction.DIRECTION_CENTER
                listener?.onStart()
                move(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> move(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                knobX = 0f
                knobY = 0f
                direction = Direction.DIRECTION_CENTER
                // No onDirection(CENTER) is sent on release; onFinish alone marks the end.
                invalidate()
                listener?.onFinish()
            }
        }
        // True for every action, so once the view has the down it keeps the whole gesture.
        return true
    }

    private fun move(x: Float, y: Float) {
        // The pad is the largest circle that fits the view: 200 by 160 px gives a radius of 80, so
        // the centre zone is anything within 20 px.
        val radius = min(width, height) / 2f
        knobX = x - width / 2f
        knobY = y - height / 2f
        invalidate()
        val now = directionOf(knobX, knobY, radius)
        // In MOVE mode the listener hears every move, even when now equals direction.
        if (now != direction || callBackMode == CallBackMode.CALL_BACK_MODE_MOVE) {
            direction = now
            listener?.onDirection(now)
        }
    }

    private fun directionOf(dx: Float, dy: Float, radius: Float): Direction {
        // The distance uses the unclamped offset, so a finger outside the pad still gets a
        // direction.
        if (hypot(dx, dy) < radius / 4) {
            return Direction.DIRECTION_CENTER
        }
        // 0 degrees to the right, counter-clockwise (the screen's y grows down)
        val angle = (Math.toDegrees(atan2(-dy, dx).toDouble()) + 360 + 22.5) % 360
        // Adding 22.5 centres each 45-degree sector on its direction. A finger at 20 degrees gives
        // 42.5, sector 0, right; at 23 degrees it gives 45.5, sector 1, up-right; dx 10 and dy -10
        // give 45 + 22.5 = 67.5, also sector 1.
        return when ((angle / 45).toInt()) {
            0 -> Direction.DIRECTION_RIGHT
            1 -> Direction.DIRECTION_UP_RIGHT
            2 -> Direction.DIRECTION_UP
            3 -> Direction.DIRECTION_UP_LEFT
            4 -> Direction.DIRECTION_LEFT
            5 -> Direction.DIRECTION_DOWN_LEFT
            6 -> Direction.DIRECTION_DOWN
            else -> Direction.DIRECTION_DOWN_RIGHT
        }
    }

    override fun onDraw(canvas: Canvas) {
        val radius = min(width, height) / 2f
        // The pad is translucent white (alpha 96) and is drawn first, so the knob sits on top of
        // it.
        paint.color = Color.argb(96, 255, 255, 255)
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        paint.color = Color.argb(200, 79, 128, 255)
        // Each axis is clamped to half the radius on its own, so the knob moves within a square.
        // With radius 80 and knobX 100, the knob is drawn 40 px right of centre, with a radius of
        // about 26.7.
        canvas.drawCircle(width / 2f + knobX.coerceIn(-radius / 2, radius / 2),
            height / 2f + knobY.coerceIn(-radius / 2, radius / 2), radius / 3, paint)
    }
}

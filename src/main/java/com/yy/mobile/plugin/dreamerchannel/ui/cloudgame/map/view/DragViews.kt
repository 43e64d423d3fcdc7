// The key layer's views: its root, and the keys that the user drags in edit mode.
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.IDragClickListener
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.IDragPosChangeListener
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.IDragView
import kotlin.math.hypot

/** The key layer over the game's video: the keys sit in it by their margins. */
class ScaleRelativeLayout(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs)

/**
 * Drags its view in its RelativeLayout parent while it may: a touch that moves further than a tap moves
 * the view by its margins and tells where its centre was dropped; one that does not is a tap.
 */
class DragHelper(private val view: View) : IDragView {

    private var canDrag = false
    private var clickListener: IDragClickListener? = null
    private var posListener: IDragPosChangeListener? = null
    /**
     * The distance in pixels a finger may wander before a touch counts as a drag.
     */
    private val slop = ViewConfiguration.get(view.context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f
    private var dragged = false

    override fun setDragState(canDrag: Boolean) {
        this.canDrag = canDrag
    }

    override fun setDragClickListener(listener: IDragClickListener) {
        clickListener = listener
    }

    override fun setDragPosChangeListener(listener: IDragPosChangeListener) {
        posListener = listener
    }

    fun canDrag() = canDrag

    /** Handles a touch of the view while it may be dragged; false when it may not. */
    fun onTouch(event: MotionEvent): Boolean {
        if (!canDrag) {
            return false
        }
        // The view's parent must give RelativeLayout params, or this cast throws. The cast is only
        // reached while dragging is allowed.
        val params = view.layoutParams as RelativeLayout.LayoutParams
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - lastX
                val dy = event.rawY - lastY
                // Until the move passes the slop, it is ignored, so a shaky tap stays a tap. After
                // that, every move drags, however small.
                if (dragged || hypot(dx, dy) > slop) {
                    dragged = true
                    params.leftMargin += dx.toInt()
                    params.topMargin += dy.toInt()
                    view.layoutParams = params
                    // Only the whole pixels moved are taken off, so the fraction carries into the
                    // next move. For example, dx 3.7 moves the margin by 3 and leaves 0.7 for the
                    // next dx.
                    lastX += dx.toInt()
                    lastY += dy.toInt()
                }
            }
            // A cancel neither drops nor clicks; the view stays wherever it was moved to.
            MotionEvent.ACTION_UP -> if (dragged) {
                // The centre in the parent's coordinates: with leftMargin 100 and width 60, x is
                // 130.
                posListener?.onDragPosChanged(view, params.leftMargin + view.width / 2f, params.topMargin + view.height / 2f)
            } else {
                clickListener?.onDragClick(view)
            }
        }
        // Returning true for the down keeps the rest of the gesture coming here.
        return true
    }
}

/** A key that shows its text. */
class DragView(context: Context) : TextView(context), IDragView {

    private val drag = DragHelper(this)

    init {
        setTextColor(Color.WHITE)
    }

    override fun setDragState(canDrag: Boolean) = drag.setDragState(canDrag)

    override fun setDragClickListener(listener: IDragClickListener) = drag.setDragClickListener(listener)

    override fun setDragPosChangeListener(listener: IDragPosChangeListener) = drag.setDragPosChangeListener(listener)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = drag.onTouch(event) || super.onTouchEvent(event)
}

/** A key that holds its icon, or a joystick: while it may be dragged, it takes the touches from what it holds. */
class DragRelativeLayout(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs), IDragView {

    private val drag = DragHelper(this)

    override fun setDragState(canDrag: Boolean) = drag.setDragState(canDrag)

    override fun setDragClickListener(listener: IDragClickListener) = drag.setDragClickListener(listener)

    override fun setDragPosChangeListener(listener: IDragPosChangeListener) = drag.setDragPosChangeListener(listener)

    /**
     * While it may be dragged, every touch is taken from the icon or joystick inside it; otherwise
     * they get the touches first.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = drag.canDrag()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = drag.onTouch(event) || super.onTouchEvent(event)
}

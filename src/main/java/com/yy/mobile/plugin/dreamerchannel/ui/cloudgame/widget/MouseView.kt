/*
 * DragHelper decides where touches go. While dragging is allowed, onInterceptTouchEvent takes
 * every touch from the two radio buttons, and onTouchEvent either moves the group or reports a
 * tap. Otherwise onTouch returns false, the buttons get their touches as usual, and the checked
 * button can change.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.widget.RadioButton
import android.widget.RadioGroup
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.IDragClickListener
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.IDragPosChangeListener
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.IDragView
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.view.DragHelper

/** The mouse-button selector on the keys' layer: the left (checked at first) or the right button. */
class MouseView(context: Context) : RadioGroup(context), IDragView {

    private val drag = DragHelper(this)

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.argb(128, 0, 0, 0))
        // Each button has width 0 and weight 1, so the two split the width equally; only the left
        // one gets an id here, the one that check uses.
        addView(button(context, context.getString(R.string.mouse_left)).apply { id = R.id.left_mouse }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(button(context, context.getString(R.string.mouse_right)), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        // This runs after addView, once the left button is in the group.
        check(R.id.left_mouse)
    }

    private fun button(context: Context, text: String) = RadioButton(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
    }

    override fun setDragState(canDrag: Boolean) = drag.setDragState(canDrag)

    override fun setDragClickListener(listener: IDragClickListener) = drag.setDragClickListener(listener)

    override fun setDragPosChangeListener(listener: IDragPosChangeListener) = drag.setDragPosChangeListener(listener)

    /**
     * While dragging is allowed the buttons never see a touch, so the checked button cannot change
     * in edit mode.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = drag.canDrag()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = drag.onTouch(event) || super.onTouchEvent(event)
}

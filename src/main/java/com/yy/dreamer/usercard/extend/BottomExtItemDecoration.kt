/*
 * Paints a thin vertical divider at the right edge of each visible child except the adapter's last
 * item. The paint and both vertical margins are built once at construction with dim2Px. No item
 * offsets are reserved, so each line sits on the child's own edge. onDraw paints before the
 * children, so the line lies beneath them.
 */
package com.yy.dreamer.usercard.extend

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.util.ScreenUtil

class BottomExtItemDecoration : RecyclerView.ItemDecoration() {

    private var dividerPaint: Paint? = Paint()
    private var dividerTopOffset: Float = 0F
    private var dividerBottomInset: Float = 0F

    init {
        dividerPaint?.run {
            isAntiAlias = true
            color = Color.parseColor("#ececec")
            strokeWidth = ScreenUtil.getInstance().dim2Px(0.5f)
        }
        // The top is an absolute canvas y, not relative to child.top, so every line starts at the
        // same height.
        dividerTopOffset = ScreenUtil.getInstance().dim2Px(19f)
        dividerBottomInset = ScreenUtil.getInstance().dim2Px(20f)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val count = parent.childCount
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            // The adapter's last item gets no divider.
            if (parent.getChildAdapterPosition(child) != (parent.adapter?.itemCount ?: count) - 1) {
                // The line runs from the fixed top offset down to the child's bottom minus the
                // inset, with x fixed at child.right.
                c.drawLine(
                    child.right.toFloat(),
                    dividerTopOffset,
                    child.right.toFloat(),
                    (child.bottom - dividerBottomInset),
                    dividerPaint!!,
                )
            }
        }
    }
}

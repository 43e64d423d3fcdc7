/*
 * A FrameLayout that acts as a nested-scrolling parent but hands each callback to an optional
 * delegate, using the FrameLayout behaviour when none is set. Each callback writes a log line
 * under one tag before forwarding. The delegate is read on every call, so setting or clearing it
 * mid-gesture splits that gesture between the delegate and the layout's own handling.
 */
package com.duowan.mobile.basemedia.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent
import com.yy.mobile.util.log.MLog

class NestedDelegateFrameLayout : FrameLayout, NestedScrollingParent {

    private val logTag = "NestedDelegateFrameLayout"

    /**
     * When non-null, it receives each nested-scroll callback in place of the superclass; the two
     * results are never combined.
     */
    var delegate: NestedScrollingParent? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet)
    constructor(context: Context, attrSet: AttributeSet, defStyle: Int) : super(context, attrSet, defStyle)

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        MLog.alju(logTag, "onStartNestedScroll")
        // A non-null delegate always yields a non-null Boolean, so super is reached only when
        // delegate is null; a false from the delegate is returned as is, not retried on super.
        return delegate?.onStartNestedScroll(child, target, nestedScrollAxes)
                ?: super.onStartNestedScroll(child, target, nestedScrollAxes)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        MLog.alju(logTag, "onNestedScrollAccepted")
        // For Unit-returning calls the safe call evaluates to Unit when the delegate exists, which
        // keeps super from running; only a null delegate lets super handle it.
        delegate?.onNestedScrollAccepted(child, target, axes) ?: super.onNestedScrollAccepted(child, target, axes)
    }

    override fun onStopNestedScroll(child: View) {
        MLog.alju(logTag, "onStopNestedScroll")
        delegate?.onStopNestedScroll(child) ?: super.onStopNestedScroll(child)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        MLog.alju(logTag, "onNestedScroll")
        delegate?.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
                ?: super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        MLog.alju(logTag, "onNestedPreScroll")
        // The consumed array passes through untouched, so whichever handler runs writes the
        // pre-scroll amounts the child then sees.
        delegate?.onNestedPreScroll(target, dx, dy, consumed)
                ?: super.onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        MLog.alju(logTag, "onNestedFling")
        return delegate?.onNestedFling(target, velocityX, velocityY, consumed)
                ?: super.onNestedFling(target, velocityX, velocityY, consumed)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        MLog.alju(logTag, "onNestedPreFling")
        return delegate?.onNestedPreFling(target, velocityX, velocityY)
                ?: super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun getNestedScrollAxes(): Int {
        MLog.alju(logTag, "getNestedScrollAxes")
        return delegate?.nestedScrollAxes ?: super.getNestedScrollAxes()
    }
}

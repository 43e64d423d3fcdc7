/*
 * Snaps a PagerGridLayoutManager list to whole pages. findSnapView and
 * calculateDistanceToFinalSnap settle a drag on the nearest page, and findTargetSnapPosition turns
 * a fling by one page in the direction of its sideways velocity.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.gift.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/** Makes a PagerGridLayoutManager list come to rest on a whole page; a fling turns one page. */
class PagerGridSnapHelper : SnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val pager = layoutManager as PagerGridLayoutManager
        return intArrayOf(pager.distanceToPageOf(pager.getPosition(targetView)), 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val pager = layoutManager as PagerGridLayoutManager
        // The first item of the page nearest the current offset. If it isn't laid out, the first
        // attached view stands in; with no children the result is null and nothing snaps.
        val position = pager.firstPositionOfPage(0)
        return pager.findViewByPosition(position) ?: pager.firstVisibleView()
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val pager = layoutManager as PagerGridLayoutManager
        // Positive velocity goes one page on, negative one page back, and zero stays;
        // firstPositionOfPage keeps the page in range.
        return pager.firstPositionOfPage(if (velocityX > 0) 1 else if (velocityX < 0) -1 else 0)
    }
}

package com.yy.mobile.plugin.dreamerchannel.ui.gift.widget

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out in pages of [rows] x [columns] cells, row by row, the pages side by side; the list
 * scrolls sideways (the [orientation] given is the sideways one). The page listener hears the page count when it changes and the page shown when
 * the list comes to rest on another one.
 */
class PagerGridLayoutManager(private val rows: Int, private val columns: Int, orientation: Int) :
    RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    interface PageListener {
        fun onPageCountChanged(pageCount: Int)

        fun onPageSelected(pageIndex: Int)
    }

    private var pageListener: PageListener? = null
    private var offsetX = 0
    /**
     * -1 makes the first layout always report the count and the page, even when it is 0.
     */
    private var pageCount = -1
    private var currentPage = -1

    fun setPageListener(listener: PageListener) {
        pageListener = listener
    }

    private val pageSize get() = rows * columns
    private val pageWidth get() = width - paddingLeft - paddingRight

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Rounds up: 10 items in 2 x 4 pages make 2 pages.
        val pages = if (itemCount == 0) 0 else (itemCount + pageSize - 1) / pageSize
        if (pages != pageCount) {
            pageCount = pages
            pageListener?.onPageCountChanged(pages)
        }
        // Items removed or a narrower list can leave the offset past the last page; it is pulled
        // back here.
        offsetX = offsetX.coerceIn(0, maxOffset())
        fill(recycler)
        selectPage()
    }

    private fun maxOffset() = maxOf(0, (pageCount - 1) * pageWidth)

    /** Places every item in its page cell, shifted by the scroll offset. */
    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        // Until it is measured the list has no width, and every cell would have zero size.
        if (width == 0) return
        val cellWidth = pageWidth / columns
        val cellHeight = (height - paddingTop - paddingBottom) / rows
        for (position in 0 until itemCount) {
            val page = position / pageSize
            val cell = position % pageSize
            val left = paddingLeft + page * pageWidth + (cell % columns) * cellWidth - offsetX
            // Cells wholly off screen get no view; only the visible ones are laid out.
            if (left + cellWidth < 0 || left > width) continue
            val view = recycler.getViewForPosition(position)
            addView(view)
            // The space used is the whole size less one cell, so the child is measured to fit its
            // cell.
            measureChildWithMargins(view, width - cellWidth, height - cellHeight)
            val top = paddingTop + (cell / columns) * cellHeight
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight)
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Returns the distance actually moved, less than dx at either end; that is how
        // RecyclerView learns an edge is reached.
        val moved = (offsetX + dx).coerceIn(0, maxOffset()) - offsetX
        offsetX += moved
        fill(recycler)
        return moved
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) selectPage()
    }

    override fun scrollToPosition(position: Int) {
        // Jumps to the start of the page that holds the position; the layout that follows clamps
        // and fills.
        offsetX = position / pageSize * pageWidth
        requestLayout()
    }

    private fun selectPage() {
        if (pageWidth <= 0 || pageCount <= 0) return
        // Rounds to the nearest page: with 1000-pixel pages, an offset of 600 is page 1.
        val page = (offsetX + pageWidth / 2) / pageWidth
        if (page != currentPage) {
            currentPage = page
            pageListener?.onPageSelected(page)
        }
    }

    /** How far the list must scroll for the page of [position] to start at the left edge. */
    fun distanceToPageOf(position: Int) = position / pageSize * pageWidth - offsetX

    /** The first position of the page nearest to the current scroll, moved by [pages]. */
    fun firstPositionOfPage(pages: Int): Int {
        if (pageWidth <= 0) return 0
        val page = ((offsetX + pageWidth / 2) / pageWidth + pages).coerceIn(0, maxOf(0, pageCount - 1))
        return page * pageSize
    }

    /**
     * fill adds views in position order, so child 0 is the lowest position on screen.
     */
    fun firstVisibleView(): View? = if (childCount == 0) null else getChildAt(0)

    override fun computeScrollVectorForPosition(targetPosition: Int) =
        PointF(Integer.signum(distanceToPageOf(targetPosition)).toFloat(), 0f)
}

/*
 * Rotates a list of ISmartView children inside a ViewAnimator on a timer, and lets a horizontal
 * swipe move one step back or forward. curIndex mirrors the displayed child and wraps at both
 * ends; run advances it, shows the next child and re-posts itself every interval milliseconds.
 * Setting a list clears the old children and adds the new ones on a later message, then starts the
 * timer when asked. Touch down pauses rotation, touch up restarts the delay, and detaching from
 * the window stops it.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.widget.marqueelayout

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ViewAnimator
import com.yy.dreamer.plugin.channelapi.R

class SmartMarqueeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ViewAnimator(context, attrs), Runnable {
    private val TAG = SmartMarqueeLayout::class.java.simpleName

    private val defaultInterval = 2500

    /**
     * Delay between automatic steps in ms; setViewListWithInterval only accepts values of 100 or
     * more.
     */
    private var interval = defaultInterval.toLong()
    private var direction = 1 //1垂直，2水平
    var curIndex = 0
        private set
    private var views: MutableList<ISmartView> = ArrayList()
    /**
     * Bound to the constructing thread's looper. run posts through it while scheduleNext posts
     * through the view, so stopScrolling has to cancel both queues.
     */
    private val handler = Handler()
    private var downX = 0f
    /**
     * Set true only by run, so it stays false from scheduleNext until the first automatic step.
     */
    private var running = false

    //默认轮播动画
    private var inAnimation: TranslateAnimation? = null
    private var outAnimation: TranslateAnimation? = null

    //切换到下一个
    private val nextInAnimation: TranslateAnimation
    private val nextOutAnimation: TranslateAnimation

    //切换到上一个
    private val prevInAnimation: TranslateAnimation
    private val prevOutAnimation: TranslateAnimation
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // With fewer than two items there is nothing to swipe to, so events pass straight through
        // and the timer is left alone.
        if (views.size < 2) {
            return super.dispatchTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                stopScrolling()
                downX = event.x
                return super.dispatchTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> return super.dispatchTouchEvent(event)
            MotionEvent.ACTION_UP -> {
                scheduleNext()
                // Movement under 10 px counts as a tap and goes to the children; e.g. down at
                // x=100 and up at x=106 is a tap, while up at x=140 swipes back to the previous
                // item.
                if (Math.abs(event.x - downX) < 10) {
                    return super.dispatchTouchEvent(event)
                }
                if (event.x > downX) {
                    --curIndex
                    // showPrevious wraps around to the last child
                    if (curIndex < 0) {
                        curIndex = views.size - 1
                    }
                    setInAnimation(prevInAnimation)
                    setOutAnimation(prevOutAnimation)
                    showPrevious()
                } else if (event.x < downX) {
                    ++curIndex
                    // showNext wraps around to the first child
                    if (curIndex >= views.size) {
                        curIndex = 0
                    }
                    setInAnimation(nextInAnimation)
                    setOutAnimation(nextOutAnimation)
                    showNext()
                }
                // The swipe consumes the up event, so children do not also receive it as the end
                // of a click.
                return true
            }
            else -> {
                // Other actions such as cancel also restart the delay, so a gesture that never
                // sends up still resumes rotation.
                scheduleNext()
                return super.dispatchTouchEvent(event)
            }
        }
    }

    private fun scheduleNext() {
        if (views.size > 1) {
            // Removing first keeps a single pending step, so repeated calls restart the delay
            // instead of stacking timers.
            removeCallbacks(this)
            postDelayed(this, interval)
        } else {
            curIndex = 0
        }
    }

    /**
     * With 3 items, curIndex 2 wraps to 0, matching showNext, which also wraps to the first child.
     */
    override fun run() {
        ++curIndex
        if (curIndex >= views.size) {
            curIndex = 0
        }
        // Swipes replace the animations, so the automatic ones are restored before every step.
        setInAnimation(inAnimation)
        setOutAnimation(outAnimation)
        showNext()
        handler.postDelayed(this, interval)
        running = true
    }

    fun getCurView(): ISmartView? {
        return if (curIndex >= 0 && curIndex < views.size) {
            views[curIndex]
        } else null
    }

    fun getNextView(): ISmartView? {
        return if (curIndex >= 0 && curIndex + 1 <= views.size) {
            if (curIndex + 1 == views.size) {
                views[0]
            } else views[curIndex + 1]
        } else null
    }

    /**
     * Uses the same wrap as getNextView; with 3 items, curIndex 1 gives 2 and curIndex 2 gives 0.
     */
    val nextIndex: Int
        get() = if (curIndex >= 0 && curIndex + 1 <= views.size) {
            if (curIndex + 1 == views.size) {
                0
            } else curIndex + 1
        } else 0

    /**
     * @description 设置默认轮播时间的轮播ViewList
     */
    fun setViewListAutoPlay(viewList: List<ISmartView>?, isAutoPlay: Boolean) {
        setViewListWithInterval(viewList, defaultInterval.toLong(), isAutoPlay)
    }

    /**
     * @description 设置默认轮播时间的轮播ViewList
     */
    fun setViewList(viewList: List<ISmartView>?) {
        setViewListWithInterval(viewList, defaultInterval.toLong(), true)
    }

    /**
     * @description 设置轮播ViewList及轮播间隔
     */
    fun setViewListWithInterval(
        viewList: List<ISmartView>?, interval: Long,
        isAutoPlay: Boolean
    ) {
        // A null or empty list is ignored and the current items keep playing; resetViewList is the
        // path that clears them.
        if (viewList == null || viewList.isEmpty()) {
            return
        }
        // Smaller values keep the interval already set.
        if (interval >= 100) {
            this.interval = interval
        }
        views.clear()
        views.addAll(viewList)
        stopScrolling()
        curIndex = 0
        removeAllViews()
        // Children are added on a later frame, after removeAllViews has taken effect; an add still
        // pending from an earlier list is dropped.
        removeCallbacks(addViewsRunnable)
        removeCallbacks(addViewsTask)
        // Captures the viewList argument rather than views, and starts the timer only when
        // isAutoPlay is true.
        addViewsTask = object : Runnable {
            override fun run() {
                for (view in viewList) {
                    addView(view)
                }
                if (isAutoPlay) {
                    scheduleNext()
                }
            }
        }
        post(addViewsTask)
    }

    fun resetViewList(viewList: List<ISmartView>?) {
        // Unlike setViewListWithInterval, an empty or null list removes all children and stops
        // rotation.
        if (viewList == null || viewList.isEmpty()) {
            views.clear()
            stopScrolling()
            removeCallbacks(addViewsTask)
            removeAllViews()
            return
        }
        views.clear()
        views.addAll(viewList)
        stopScrolling()
        curIndex = 0
        removeAllViews()
        removeCallbacks(addViewsRunnable)
        removeCallbacks(addViewsTask)
        // Adds the new items 250 ms later and always starts the timer.
        postDelayed(addViewsRunnable, 250)
    }

    fun resumeScrolling() {
        // Restarts only when no automatic step has run since the last stop and there is more than
        // one item.
        if (!running && views.size > 1) {
            stopScrolling()
            scheduleNext()
        }
    }

    fun stopScrolling() {
        handler.removeCallbacks(this)
        removeCallbacks(this)
        running = false
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the delayed add from resetViewList so it cannot run after detaching.
        removeCallbacks(addViewsRunnable)
        stopScrolling()
    }

    /** The add that setViewListWithInterval posted, until it runs. */
    private var addViewsTask: Runnable? = null

    /**
     * Reads views when it runs, so it adds whatever list is current at that moment.
     */
    private val addViewsRunnable = Runnable {
        for (view in views) {
            addView(view)
        }
        scheduleNext()
    }

    /**
     * @description 根据id查找view并缓存
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Caches findViewById results by id; a missing view is looked up again on each call.
     */
    fun findCachedView(viewId: Int): View? {
        //检测HashMap是否为null
        if (viewCache == null) {
            viewCache = HashMap()
        }

        //从缓存中获取view
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SmartMarqueeLayout)
        // 1 slides items vertically and 2 horizontally; any other value leaves the automatic
        // animations null, so those steps switch without animation.
        direction = ta.getInt(R.styleable.SmartMarqueeLayout_direction, 1)
        ta.recycle()
        if (direction == 1) {
            // Enters from one full own height below and leaves upward by one height.
            inAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
            )
            outAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f
            )
        } else if (direction == 2) {
            inAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            )
            outAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            )
        }
        // Swipe animations are horizontal whatever the direction: next enters from the right and
        // previous from the left, each over 1000 ms.
        nextInAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        )
        nextOutAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        )
        nextInAnimation.duration = 1000
        nextOutAnimation.duration = 1000
        prevInAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        )
        prevOutAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        )
        prevInAnimation.duration = 1000
        prevOutAnimation.duration = 1000
        // Automatic steps take 1500 ms, so an interval below 1500 ms begins the next step while
        // the previous one is still animating.
        inAnimation?.duration = 1500
        outAnimation?.duration = 1500
        setInAnimation(inAnimation)
        setOutAnimation(outAnimation)
    }
}

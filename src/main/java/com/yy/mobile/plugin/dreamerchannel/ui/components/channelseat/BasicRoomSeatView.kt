/*
 * Builds a seat view that inflates its seat layout into itself, gives itself a 200dp minimum
 * height and subscribes to NotificationCenter as soon as it is constructed. That subscription is
 * undone only by releaseObservers, so the owner must call it before dropping the view. The
 * remaining interface callbacks do nothing here. findCachedView keeps findViewById results in a
 * lazily created map, and clearCachedViews empties that map.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelseat

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.yy.common.notification.NotificationCenter
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.ui.utils.DensityUtils

import java.util.HashMap

@SuppressLint("ViewConstructor")
/**
 * 麦位基类
 */
class BasicRoomSeatView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IRoomSeatView {

    init {
        // Registration happens before inflation, so it is in place even while the layout is still
        // being built.
        NotificationCenter.addObserver(this)
        //初始化布局
        LayoutInflater.from(context).inflate(R.layout.layout_basic_room_seat_view, this, true)

        //最小高度设置为200dp
        minHeight = DensityUtils.dpToPx(getContext(), 200f)
    }

    override fun releaseObservers() {
        NotificationCenter.removeObserver(this)
    }

    /**
     * 麦位最大高度
     * 按需设置
     */
    override fun setMaxSeatHeight(height: Int) {

    }

    /**
     * 左边麦位列表Position
     */
    @Deprecated("Deprecated")
    override fun getLeftSeatPosition(): IntArray {
        // Returns a one-element array whose single entry is 0. getRightSeatPosition does the same.
        return IntArray(1)
    }

    /**
     * 右边麦位列表Position
     */
    @Deprecated("Deprecated")
    override fun getRightSeatPosition(): IntArray {
        return IntArray(1)
    }

    /**
     * 显示的时候触发
     */
    override fun onSeatShown() {

    }

    /**
     * 隐藏的时候触发
     */
    override fun onSeatHidden() {

    }

    /**
     * 缓存findViewById()的结果
     */
    private var childViewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (childViewCache == null) {
            childViewCache = hashMapOf()
        }
        // A stored null looks the same as a missing key, so an id with no matching child is
        // searched again on every call.
        var childView = childViewCache?.get(id)
        if (childView == null) {
            childView = findViewById(id)
            childViewCache?.put(id, childView)
        }
        return childView
    }

    /**
     * Call this after child views are replaced, so later lookups find the new views rather than
     * the old ones; the map itself stays allocated.
     */
    fun clearCachedViews() {
        childViewCache?.clear()
    }
}

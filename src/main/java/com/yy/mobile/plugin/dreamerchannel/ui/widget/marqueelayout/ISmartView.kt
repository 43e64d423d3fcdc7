/*
 * Base class for marquee items: a linear layout that collects Rx subscriptions, disposes them all
 * when it leaves the window, and caches child lookups by id. Construction runs onEventBind and
 * then initView. Detaching calls onEventUnBind, which disposes and empties the list, so
 * subscriptions added afterwards are held until the next detach. Two instances compare equal when
 * their getViewTag values match.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.widget.marqueelayout

import android.content.Context
import android.view.View
import com.noober.background.view.BLLinearLayout
import com.yy.android.sniper.api.event.EventCompat
import io.reactivex.disposables.Disposable

abstract class ISmartView(context: Context?) :
    BLLinearLayout(context), EventCompat {
    private val disposables: MutableList<Disposable> = ArrayList()
    var setViewVisible = true
    private var viewCache: HashMap<Int, View>? = null

    abstract fun getViewTag(): String

    abstract fun initView()
    override fun onEventBind() {}

    /*====================================== 通用生命周期方法 ======================================*/
    override fun onEventUnBind() {
        disposeAll()
    }

    fun addDisposable(disposable: Disposable?) {
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    /**
     * Drops the entry without disposing it, so the caller then owns its lifetime.
     */
    fun removeDisposable(disposable: Disposable?): Boolean {
        return disposables.remove(disposable)
    }

    private fun disposeAll() {
        for (disposable in disposables) {
            disposable.dispose()
        }
        disposables.clear()
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onEventUnBind()
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ISmartView -> {
                if (this === other) {
                    true
                } else unsafeEquals(other)
            }
            else -> {
                false
            }
        }
    }

    /**
     * Different instances with the same tag are equal, so list operations such as remove or
     * indexOf match by tag.
     */
    private fun unsafeEquals(iSmartView: ISmartView): Boolean {
        return getViewTag().equals(iSmartView.getViewTag())
    }

    /*====================================== find 缓存 ======================================*/
    open fun findCachedView(viewId: Int): View? {
        //检测HashMap是否为null
        if (viewCache == null) {
            viewCache = HashMap()
        }

        //从缓存中获取view
        var view = viewCache!![viewId]
        // A missing view is stored as null, but since get returns null again it is looked up
        // afresh on the next call.
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /**
     * Needed after children are replaced, otherwise references to removed views keep being
     * returned.
     */
    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /*====================================== 创建初始化 ======================================*/
    init {
        // Runs inside the base constructor, before any subclass property initializers, so
        // overrides of these two methods cannot rely on subclass fields being set yet.
        onEventBind()
        initView()
    }
}

package com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A button of the bottom bar: it sets itself up when made, and finds its views by id. */
abstract class ChannelBottomButtonBase @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * onSetup runs inside the base constructor, before the subclass's own property initializers,
     * so it must not rely on them.
     */
    init {
        onSetup()
    }

    abstract fun onSetup()

    open fun findCachedView(id: Int): View? = findViewById(id)

    open fun clearViewCache() {}
}

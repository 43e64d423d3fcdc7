/*
 * Bottom-bar button view with an empty onSetup that caches child lookups by id in a lazily created
 * map; after clearViewCache the next lookup of each id searches the view tree again.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.base.ChannelBottomButtonBase

class ChannelUpDownMicButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ChannelBottomButtonBase(context, attrs, defStyleAttr) {

    override fun onSetup() {
    }


    // Views already looked up by id
    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // Ids whose lookup returned null are searched again on every call rather than remembered.
        if (viewCache!![id] == null) {
            viewCache!![id] = findViewById(id)
        }
        return viewCache!![id]
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}

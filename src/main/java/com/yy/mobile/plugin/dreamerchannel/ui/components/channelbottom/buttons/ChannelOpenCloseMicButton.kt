/*
 * Button view for the channel bottom bar with no setup of its own; it lazily builds a map from
 * view id to the result of findViewById so that repeated lookups of the same child skip the tree
 * search, and clearViewCache empties that map.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.base.ChannelBottomButtonBase

class ChannelOpenCloseMicButton @JvmOverloads constructor(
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
        // A null entry, either absent or not found last time, triggers a fresh search, so only
        // found views stay cached.
        if (viewCache!![id] == null) {
            viewCache!![id] = findViewById(id)
        }
        return viewCache!![id]
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}

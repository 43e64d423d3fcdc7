/*
 * Base bottom-bar fragment that inflates fragment_bottom_layout as its root, hides that root while
 * the keyboard is shown, and offers subclasses a cache of child views. The keyboard handler is a
 * CoreEvent method for IChannelNewClient, so it is driven by that notification mechanism.
 * getCachedView fills the cache lazily, and onDestroyView empties it so lookups do not return
 * views from a destroyed hierarchy.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.common.notification.annotation.CoreEvent
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.room.IChannelNewClient
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment

import java.util.HashMap

abstract class ChannelBottomComponent: BaseMainFragment() {

    private val TAG: String = ChannelBottomComponent::class.java.simpleName

    lateinit var mRootView: View

    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_bottom_layout, container, false)
        return mRootView
    }

    @CoreEvent(coreClientClass = IChannelNewClient::class)
    fun onKeyBoradChange(isKeyBoardShow: Boolean) {
        Logger.info(TAG, "--->onKeyBoradChange $isKeyBoardShow")
        // Events arriving before onCreateView has set the root are ignored.
        if (::mRootView.isInitialized) {
            if (isKeyBoardShow) {
                mRootView.visibility = View.INVISIBLE
            } else {
                mRootView.visibility = View.VISIBLE
            }
        }
    }

    open fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Before the view exists or after it is destroyed, returns null and caches nothing.
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            // A missing id is stored as null, so the next call looks it up again.
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}

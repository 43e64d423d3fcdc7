/*
 * Fragment hosting the audio room seat view. On every resume it refreshes the room info, and
 * before its view is destroyed it disposes the seat view and then clears the id cache. Lookups use
 * the same caching helper as the chat component and yield null when no root or view exists.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelseat.AudioRoomSeatView
import com.yy.peiwan.baseui.BaseMainFragment
import java.util.HashMap

class ChannelSeatComponent : BaseMainFragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_seat_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        (findViewCached(R.id.audio_room_seat_view) as AudioRoomSeatView?)?.refreshRoomInfo()
    }

    override fun onDestroyView() {
        (findViewCached(R.id.audio_room_seat_view) as AudioRoomSeatView?)?.disposeAll()
        // disposeAll runs before super.onDestroyView, while the cached seat view can still be
        // reached.
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * 带缓存的findViewById
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // A miss is not cached, so a later call looks the view up again.
            view = getView()?.findViewById(id) ?: return null
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    companion object {

        @JvmStatic
        fun getInstance(): ChannelSeatComponent {
            return ChannelSeatComponent()
        }
    }
}

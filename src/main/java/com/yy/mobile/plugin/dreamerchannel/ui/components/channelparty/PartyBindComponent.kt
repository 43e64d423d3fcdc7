/*
 * load asks for the current binding, then for the list of rooms, and pairs the two; show then
 * draws one row per room on the main thread. bind sends a change and calls load again on success,
 * so the rows shown always come from the server. Each subscription goes to addDisposable, and
 * failures of any call are only logged.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.IPartyPluginService
import com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean.RoomPartyBindInfo
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BasePopupComponent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The party-room binding panel: the rooms that the room may be bound to, the one it is bound to
 * marked; a tap binds a room, or unbinds the bound one, and the panel shows the binding anew.
 */
class PartyBindComponent : BasePopupComponent() {

    /**
     * A getter, so each use asks SmartFlyper for the service again.
     */
    private val service: IPartyPluginService
        get() = SmartFlyper.getInstance().create(IPartyPluginService::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_party_bind, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    private fun load() {
        // The second query starts only after the first one answers; no rooms gives an empty list,
        // not an error.
        addDisposable(service.queryRoomPartyBindInfo()
            .flatMap { bound -> service.queryRoomPartyBindList().map { Pair(bound.data, it.data?.subChannels.orEmpty()) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show(it.first, it.second) }, { Logger.warn(TAG, "query party bind: $it") }))
    }

    private fun show(bound: RoomPartyBindInfo?, rooms: List<RoomPartyBindInfo>) {
        // Returns when the view is gone, as when an answer arrives after the view has been
        // destroyed.
        val list = view?.findViewById<LinearLayout>(R.id.party_bind_list) ?: return
        list.removeAllViews()
        for (room in rooms) {
            // Compared with ==, so which room is marked as bound depends on RoomPartyBindInfo's
            // equals.
            val isBound = room == bound
            list.addView(TextView(list.context).apply {
                text = if (isBound) getString(R.string.party_bind_bound, room.channelName) else room.channelName
                setPadding(0, 24, 0, 24)
                // 0 unbinds the bound room; 1 binds any other room.
                setOnClickListener { bind(if (isBound) 0 else 1, room) }
            })
        }
    }

    private fun bind(binding: Int, room: RoomPartyBindInfo) {
        // On a failed result, the server's message is shown, or an empty toast when there is no
        // message.
        addDisposable(service.bindRoomParty(binding, room.topSid, room.subSid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.isSuccess) load() else showToast(it.msg ?: "") }, { Logger.warn(TAG, "bind party: $it") }))
    }

    companion object {
        private const val TAG = "PartyBindComponent"
    }
}

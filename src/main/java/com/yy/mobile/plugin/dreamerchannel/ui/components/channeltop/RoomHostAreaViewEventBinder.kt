/*
 * Routes EventCenter events to a RoomHostAreaView. subscribeEvents registers for three event types
 * and sends each of them to the shared consumer. The invoke flag allows only one subscription
 * until it is cleared. projectEventConsume then dispatches each event by its type to the matching
 * view handler.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channeltop

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs
import com.yy.mobile.sdkwrapper.yylive.media.event.MicStateChangedArgs

class `RoomHostAreaView$$EventBinder` : EventProxy<RoomHostAreaView>() {

    override fun bindEvent(o: Any?) {
        subscribeEvents(o as RoomHostAreaView?)
    }

    override fun projectEventConsume(args: Any) {
        // Once invoke is false, events that are still delivered are dropped and never reach the
        // view.
        if (!invoke.get()) {
            return
        }
        if (args is FastDateRoomInfoBroadcastArgs) {
            target!!.onFastDateRoomInfoBroadcast(args)
        }
        if (args is OnQueryFastDateRoomInfoArgs) {
            target!!.onQueryFastDateRoomInfo(args)
        }
        if (args is MicStateChangedArgs) {
            target!!.onSpeakStateChanged(args)
        }
    }

    fun subscribeEvents(proxyObject: RoomHostAreaView?) {
        // compareAndSet makes repeated bindEvent calls add no duplicate subscriptions and keeps
        // the first target.
        if (invoke.compareAndSet(false, true)) {
            target = proxyObject
            mSniperDisposableList.add(EventCenter.getDefault().register(FastDateRoomInfoBroadcastArgs::class.java, true).ahql(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getDefault().register(OnQueryFastDateRoomInfoArgs::class.java, true).ahql(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getDefault().register(MicStateChangedArgs::class.java, true).ahql(mProjectConsumer))
        }
    }
}

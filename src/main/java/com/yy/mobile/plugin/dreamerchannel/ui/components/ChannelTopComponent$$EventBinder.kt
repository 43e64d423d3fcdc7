/*
 * Delivers event-bus messages to a ChannelTopComponent. bindTarget subscribes one shared consumer
 * to both room-info event types. projectEventConsume then hands each arriving event to the
 * matching handler on the target, but only while the binder is active.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs

class `ChannelTopComponent$$EventBinder` :
    EventProxy<ChannelTopComponent>() {
    override fun bindEvent(target: Any) {
        bindTarget(target as ChannelTopComponent)
    }

    override fun projectEventConsume(param: Any?) {
        // Events are forwarded only while the invoke flag set by bindTarget stays true.
        if (invoke.get()) {
            if (param is OnQueryFastDateRoomInfoArgs) {
                target.onQueryFastDateRoomInfo(param)
            }
            if (param is FastDateRoomInfoBroadcastArgs) {
                target.onFastDateRoomInfoBroadcast(param)
            }
        }
    }
    fun bindTarget(target: ChannelTopComponent) {
        // compareAndSet turns a repeated bind into a no-op, so a second call neither replaces the
        // target nor adds duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription is kept in the disposable list so that all of them are held
            // together with the binder.
            mSniperDisposableList.add(
                EventCenter.getDefault().register(OnQueryFastDateRoomInfoArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                EventCenter.getDefault().register(FastDateRoomInfoBroadcastArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }
}

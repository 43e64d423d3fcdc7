/*
 * Routes event-bus events to ChannelBottomComponent's handlers. registerEvents stores the target
 * and subscribes the shared mProjectConsumer to five event types on the default EventCenter.
 * projectEventConsume checks the type of each incoming event and calls the matching handler, but
 * only while the invoke flag is set.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import com.yy.android.sniper.api.event.EventProxy
import com.yy.core.room.RoomLiveInfoChangedEventArgs
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs
import com.yy.mobile.plugin.dreamerchannel.ui.events.OnChatEmotionStateChangedEventArgs
import com.yy.mobile.sdkwrapper.yylive.media.event.MicStateEventArgs

class ChannelBottomComponentEventBinder() : EventProxy<ChannelBottomComponent>() {

    override fun bindEvent(target: Any) {
        // Any target that is not a ChannelBottomComponent makes this cast throw
        // ClassCastException.
        registerEvents(target as ChannelBottomComponent)
    }

    override fun projectEventConsume(event: Any?) {
        // Nothing is delivered until registerEvents has set the flag.
        if (invoke.get()) {
            // These are independent if checks rather than a when, so an event reaches every
            // handler whose type it matches.
            if (event is OnQueryFastDateRoomInfoArgs) {
                target.onQueryFastDateRoomInfo(event)
            }
            if (event is FastDateRoomInfoBroadcastArgs) {
                target.onFastDateRoomInfoBroadcast(event)
            }
            if (event is OnChatEmotionStateChangedEventArgs) {
                target.onChatEmotionStateChanged(event)
            }

            if (event is RoomLiveInfoChangedEventArgs) {
                target.onRoomLiveInfoChanged(event)
            }
            if (event is MicStateEventArgs) {
                target.onMicStateChanged(event)
            }
        }
    }

    fun registerEvents(target: ChannelBottomComponent) {
        // While the flag is already set, a repeated call returns without subscribing again or
        // replacing the target, so no event is delivered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription's disposable is collected in the inherited mSniperDisposableList,
            // and all five subscriptions share mProjectConsumer.
            mSniperDisposableList.add(
                EventCenter.getDefault().register(
                    OnQueryFastDateRoomInfoArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            );
            mSniperDisposableList.add(
                EventCenter.getDefault().register(
                    FastDateRoomInfoBroadcastArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                EventCenter.getDefault().register(
                    OnChatEmotionStateChangedEventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                EventCenter.getDefault().register(
                    RoomLiveInfoChangedEventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )

            mSniperDisposableList.add(
                EventCenter.getDefault().register(
                    MicStateEventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )

        }
    }
}

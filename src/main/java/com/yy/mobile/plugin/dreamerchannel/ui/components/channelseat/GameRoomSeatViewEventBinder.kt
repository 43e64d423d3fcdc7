/*
 * Forwards channel mic-state and user-info events from EventCenter to a GameRoomSeatView.
 * bindEvent casts its argument and calls registerEvents. That subscribes the shared
 * mProjectConsumer to six event types and keeps each subscription in mSniperDisposableList. Each
 * delivered event then goes to projectEventConsume, which calls the handler on target that matches
 * the event's type. The invoke flag ties the two together: it is set once on registration, and
 * events are handled only while it is true.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelseat

import com.yy.android.sniper.api.event.EventProxy
import com.yy.core.channel.eventargs.ChannelMicStateControlMicEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateFirstMicUpdateClockEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateFirstSyncEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateOtherMicListChangeEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateUpdateMicQueueEventArgs
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.ChannelUserInfoUpdateEvent

class `GameRoomSeatView$$EventBinder` : EventProxy<GameRoomSeatView?>() {
    override fun bindEvent(o: Any?) {
        // Any argument that is not a GameRoomSeatView, including null, makes this cast throw.
        registerEvents(o as GameRoomSeatView)
    }

    override fun projectEventConsume(o: Any?) {
        // Events that arrive while invoke is false are ignored.
        if (invoke.get()) {
            // These are independent ifs rather than else-ifs, so an object matching several types
            // reaches each matching handler.
            if (o is ChannelMicStateFirstSyncEventArgs) {
                (target as GameRoomSeatView).onChannelMicStateFirstSync(o)
            }
            if (o is ChannelMicStateUpdateMicQueueEventArgs) {
                (target as GameRoomSeatView).onMicQueueUpdated(o)
            }
            if (o is ChannelMicStateOtherMicListChangeEventArgs) {
                (target as GameRoomSeatView).onOtherMicListChanged(o)
            }
            if (o is ChannelMicStateControlMicEventArgs) {
                (target as GameRoomSeatView).onControlMicChanged(o)
            }
            if (o is ChannelMicStateFirstMicUpdateClockEventArgs) {
                (target as GameRoomSeatView).onFirstMicUpdateClock(o)
            }
            if (o is ChannelUserInfoUpdateEvent) {
                (target as GameRoomSeatView).onChannelUserInfoUpdate(o)
            }
        }
    }

    fun registerEvents(target: GameRoomSeatView?) {
        // compareAndSet lets only the first call through, so later calls add no duplicate
        // subscriptions and do not replace target.
        if (invoke.compareAndSet(false, true)) {
            // target is set before any subscription exists, so a dispatched event always finds it.
            this.target = target
            mSniperDisposableList.add(
                EventCenter.getInstance().register(ChannelMicStateFirstSyncEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                EventCenter.getInstance()
                    .register(ChannelMicStateUpdateMicQueueEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                EventCenter.getInstance()
                    .register(ChannelMicStateOtherMicListChangeEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                EventCenter.getInstance().register(ChannelMicStateControlMicEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                EventCenter.getInstance()
                    .register(ChannelMicStateFirstMicUpdateClockEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                EventCenter.getInstance().register(ChannelUserInfoUpdateEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }
}

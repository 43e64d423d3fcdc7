/*
 * Connects a ChannelTopComponent to the EventCenter bus. bindEvents stores the component and
 * subscribes one consumer to five event types. projectEventConsume then routes each incoming event
 * to the component method for its type. The inherited invoke flag gates both steps, so binding
 * happens once and events are dispatched only while the flag is set.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRoomCollectStatusEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRoomDetailInfoBroadCastEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRoomDetailInfoEventArgs
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeCancelEventArgs
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeSuccessEventArgs

class ChannelTopComponentEventBinder : EventProxy<ChannelTopComponent>() {
    override fun bindEvent(target: Any?) {
        bindEvents(target as ChannelTopComponent?)
    }

    fun bindEvents(target: ChannelTopComponent?) {
        // compareAndSet turns a repeated bindEvents call into a no-op, so subscriptions are never
        // registered twice and a later target is ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(EventCenter.getInstance().register(GameRoomDetailInfoEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(GameRoomDetailInfoBroadCastEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(GameRoomCollectStatusEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(ChannelLikeCancelEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(ChannelLikeSuccessEventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(eventArgs: Any?) = eventArgs.let {
        // Events that arrive while invoke is false are dropped. A null target passed to bindEvents
        // makes the !! calls below throw.
        if (invoke.get()) {
            // Each check is a separate if, so an object matching several types would reach several
            // handlers.
            if (it is GameRoomDetailInfoEventArgs) {
                target!!.onGameRoomDetailInfo(it)
            }
            if(it is GameRoomDetailInfoBroadCastEventArgs){
                target!!.onGameRoomDetailInfoBroadcast(it)
            }
            if (it is GameRoomCollectStatusEventArgs) {
                target!!.onGameRoomCollectStatus(it)
            }
            if (it is ChannelLikeCancelEventArgs) {
                target!!.onChannelLikeCancel(it)
            }
            if (it is ChannelLikeSuccessEventArgs) {
                target!!.onChannelLikeSuccess(it)
            }
        }
    }
}

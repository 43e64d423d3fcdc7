/*
 * Routes EventCenter events to the session-area fragment's handlers. registerEvents subscribes one
 * shared consumer to five event types and stores each subscription in mSniperDisposableList.
 * projectEventConsume then dispatches each incoming object by runtime type to the matching
 * handler. The inherited invoke flag makes registration a one-time step and also gates dispatch.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomMatchResultArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.InviteUserJoinMicQueenResultArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnUserReceiveJoinMicInviteArgs

internal class ChannelMiddleSessionAreaComponentEventBinder : EventProxy<ChannelMiddleSessionAreaComponent>() {
    override fun bindEvent(target: Any?) {
        // The cast throws for any non-null target that is not a ChannelMiddleSessionAreaComponent.
        registerEvents(target as ChannelMiddleSessionAreaComponent?)
    }

    override fun projectEventConsume(args: Any?) {
        // Events arriving while invoke is false are dropped. The type checks are separate ifs
        // rather than an else chain, so each matching handler runs.
        if (invoke.get()) {
            if (args is FastDateRoomInfoBroadcastArgs) {
                target.onFastDateRoomInfoBroadcast(args)
            }
            if (args is OnQueryFastDateRoomInfoArgs) {
                target.onQueryFastDateRoomInfo(args)
            }
            if (args is OnUserReceiveJoinMicInviteArgs) {
                target.onUserReceiveJoinMicInvite(args)
            }
            if (args is InviteUserJoinMicQueenResultArgs) {
                target.onInviteUserJoinMicQueenResult(args)
            }
            if (args is FastDateRoomMatchResultArgs) {
                target.onFastDateRoomMatchResult(args)
            }
        }
    }

    fun registerEvents(target: ChannelMiddleSessionAreaComponent?) {
        // compareAndSet makes repeated calls do nothing while registration is active. The target
        // is stored before subscribing, so the first dispatched event already finds it.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(EventCenter.getDefault().register(FastDateRoomInfoBroadcastArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getDefault().register(OnQueryFastDateRoomInfoArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getDefault().register(OnUserReceiveJoinMicInviteArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getDefault().register(InviteUserJoinMicQueenResultArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getDefault().register(FastDateRoomMatchResultArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}

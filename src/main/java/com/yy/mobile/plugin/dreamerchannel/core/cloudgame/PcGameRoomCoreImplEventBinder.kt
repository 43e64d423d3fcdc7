/*
 * Routes channel events from EventCenter to a PcGameRoomCoreImpl. bindEvent casts the target and
 * hands it to registerEvents, which subscribes once for five event types and keeps each
 * subscription's disposable. projectEventConsume then checks an incoming argument against those
 * same five types and calls the matching handler on the target. The shared invoke flag gates both
 * steps, so dispatch does nothing until registration has happened.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import com.yy.android.sniper.api.event.EventProxy
import com.yy.core.channel.eventargs.ChannelMicStateControlMicEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateDisableEventArgs
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.ChannelOfficialInfoEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnChannelBroadcastTextEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusEventWrapper

open class `PcGameRoomCoreImpl$$EventBinder` : EventProxy<PcGameRoomCoreImpl>() {

    /**
     * The cast throws ClassCastException for anything other than a PcGameRoomCoreImpl; the actual
     * subscribing is left to registerEvents.
     */
    override fun bindEvent(target: Any) {
        (target as PcGameRoomCoreImpl).let { targetChecked ->
            registerEvents(targetChecked)
        }
    }

    /**
     * Nothing is dispatched until registerEvents has set invoke. A null or unlisted argument
     * matches none of the type checks and is silently dropped.
     */
    override fun projectEventConsume(arg: Any?) {
        if (invoke.get()) {
            arg.let {
                if (it is MicStatusEventWrapper) {
                    target.onChannelMicStatusEvent(it)
                }
            }
            arg.let {
                if (it is ChannelOfficialInfoEventArgs) {
                    target.onChannelOfficialInfoEvent(it)
                }
            }
            arg.let {
                if (it is ChannelMicStateControlMicEventArgs) {
                    target.onChannelMicStateControlMic(it)
                }
            }
            arg.let {
                if (it is ChannelMicStateDisableEventArgs) {
                    target.onChannelMicStateDisable(it)
                }
            }
            arg.let {
                if (it is OnChannelBroadcastTextEventArgs) {
                    target.onChannelBroadcastText(it)
                }
            }
        }
    }

    fun registerEvents(target: PcGameRoomCoreImpl) {
        // compareAndSet lets only the first call register, so a repeat call, even with a different
        // target, keeps the first target and subscriptions.
        if (invoke.compareAndSet(false, true)) {
            // The target is set before subscribing, so an event delivered straight away already
            // has a handler to call.
            this.target = target
            mSniperDisposableList.add(EventCenter.getDefault().register(MicStatusEventWrapper::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getDefault().register(ChannelOfficialInfoEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getDefault().register(ChannelMicStateControlMicEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getDefault().register(ChannelMicStateDisableEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getDefault().registerWithOptions(OnChannelBroadcastTextEventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }

}

/*
 * Routes EventCenter events to an AudioRoomSeatView. registerEvents subscribes the shared
 * mProjectConsumer to five event types, and projectEventConsume checks each incoming object's type
 * and calls the matching handler on target. The inherited invoke flag gates both steps:
 * subscriptions are added only when the flag flips from false to true, and events are dispatched
 * only while it stays true.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelseat

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomMatchResultArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomMatchTimeCountdownArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs
import com.yy.mobile.sdkwrapper.yylive.media.event.MicStateArgs

open class `AudioRoomSeatView$$EventBinder` : EventProxy<AudioRoomSeatView>() {

    /**
     * The cast lets null through but throws ClassCastException for any other type.
     */
    override fun bindEvent(target: Any?) {
        registerEvents(target as AudioRoomSeatView?)
    }

    override fun projectEventConsume(param: Any?) {
        // Each check is a separate if, not an else chain, so an object that matched several of
        // these types would reach several handlers in turn.
        if (invoke.get()) {
            if (param is OnQueryFastDateRoomInfoArgs) {
                target.onQueryRoomInfo(param)
            }
            if (param is FastDateRoomInfoBroadcastArgs) {
                target.onRoomInfoBroadcast(param)
            }
            if (param is FastDateRoomMatchTimeCountdownArgs) {
                target.onMatchCountdown(param)
            }
            if (param is FastDateRoomMatchResultArgs) {
                target.onMatchResult(param)
            }
            if (param is MicStateArgs) {
                target.onMicStatusChanged(param)
            }
        }
    }

    fun registerEvents(target: AudioRoomSeatView?) {
        // compareAndSet makes repeated bindEvent calls subscribe only once while bound. The target
        // is assigned before any subscription, so the first delivered event already finds it set.
        if (invoke.compareAndSet(false, true)) {
            this.target = target

            mSniperDisposableList.apply {
                add(EventCenter.getDefault().register(OnQueryFastDateRoomInfoArgs::class.java, true).subscribe(mProjectConsumer))
                add(EventCenter.getDefault().register(FastDateRoomInfoBroadcastArgs::class.java, true).subscribe(mProjectConsumer))
                add(EventCenter.getDefault().register(FastDateRoomMatchTimeCountdownArgs::class.java, true).subscribe(mProjectConsumer))
                add(EventCenter.getDefault().register(FastDateRoomMatchResultArgs::class.java, true).subscribe(mProjectConsumer))
                add(EventCenter.getDefault().register(MicStateArgs::class.java, true).subscribe(mProjectConsumer))
            }
        }
    }
}

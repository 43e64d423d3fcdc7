/*
 * Routes bus events to a ChannelChatComponent. bindEvent registers one subscription for each of
 * the two message event types, and all of them feed mProjectConsumer. projectEventConsume then
 * matches each event by type and calls the matching handler on the bound target.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendChannelMessageEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendMultlChannelMessageEventArgs

open class `ChannelChatComponent$$EventBinder` : EventProxy<ChannelChatComponent>() {
    override fun bindEvent(o: Any) {
        bindTargetEvents(o as ChannelChatComponent)
    }

    override fun projectEventConsume(o: Any?) {
        // While invoke is false, incoming events are dropped and never reach the target.
        if (invoke.get()) {
            if (o is OnAppendChannelMessageEventArgs) {
                target.onAppendChannelMessage(o)
            }
            if (o is OnAppendMultlChannelMessageEventArgs) {
                target.onAppendMultiChannelMessage(o)
            }
        }
    }

    fun bindTargetEvents(target: ChannelChatComponent?) {
        // compareAndSet lets only the first call bind, so binding again adds no duplicate
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription handle is collected in mSniperDisposableList.
            mSniperDisposableList.add(
                EventCenter.getDefault()
                    .register(OnAppendChannelMessageEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                EventCenter.getDefault()
                    .register(OnAppendMultlChannelMessageEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }
}

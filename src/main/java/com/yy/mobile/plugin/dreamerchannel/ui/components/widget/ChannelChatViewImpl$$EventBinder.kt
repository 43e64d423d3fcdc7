/*
 * Routes the two channel-message append events from EventCenter into a ChannelChatViewImpl.
 * bindEvent casts its argument and passes it to bindTarget, which subscribes both event types to
 * the shared consumer. Deliveries arrive in projectEventConsume, which sends each one to the
 * handler for its type.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.widget

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendChannelMessageEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendMultlChannelMessageEventArgs

open class `ChannelChatViewImpl$$EventBinder` : EventProxy<ChannelChatViewImpl>() {
    fun bindTarget(target: ChannelChatViewImpl) {
        // The compare-and-set flips the flag only once, so repeated bindEvent calls keep the first
        // target and add no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                com.yy.mobile.EventCenter.getDefault().register(
                    OnAppendChannelMessageEventArgs::class.java, true
                ).subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                com.yy.mobile.EventCenter.getDefault().register(
                    OnAppendMultlChannelMessageEventArgs::class.java, true
                ).subscribe(mProjectConsumer))
        }
    }

    override fun bindEvent(baseTarget: Any) {
        bindTarget(baseTarget as ChannelChatViewImpl)
    }

    override fun projectEventConsume(baseEventArgs: Any) {
        // While the flag is clear, arriving events are dropped instead of reaching the target.
        if (!invoke.get()) {
            return
        }
        if (baseEventArgs is OnAppendChannelMessageEventArgs) {
            target.onAppendChannelMessage(baseEventArgs)
        }
        // These are two independent type checks, so an argument of one type calls only its own
        // handler.
        if (baseEventArgs is OnAppendMultlChannelMessageEventArgs) {
            target.onAppendMultiChannelMessage(baseEventArgs)
        }
    }
}

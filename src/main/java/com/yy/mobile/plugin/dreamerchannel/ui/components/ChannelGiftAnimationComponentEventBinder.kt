/*
 * Forwards gift broadcast events from the event centre to a ChannelGiftAnimationComponent.
 * bindTarget subscribes once, guarded by the invoke flag, and projectEventConsume passes each
 * GiftBroadCastEventArgs to onGiftBroadcast only while that flag is set.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter
import com.garvato.core.gift.eventargs.GiftBroadCastEventArgs

open class ChannelGiftAnimationComponentEventBinder : EventProxy<ChannelGiftAnimationComponent>() {
    override fun bindEvent(scope: Any) {
        bindTarget(scope as ChannelGiftAnimationComponent)
    }

    override fun projectEventConsume(msg: Any?) {
        if (invoke.get() == false) return
        if (msg is GiftBroadCastEventArgs) {
            target.onGiftBroadcast(msg)
        }
    }

    open fun bindTarget(target: ChannelGiftAnimationComponent) {
        // compareAndSet makes a second bind a no-op while the flag stays true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(EventCenter.getDefault().register(GiftBroadCastEventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}

/*
 * Forwards report result bus events to a FastDateChannelUserCard. bindTarget stores the card and
 * registers with EventCenter, guarded by the invoke flag. While that flag is set,
 * projectEventConsume passes on only OnReportPersonOrImEventArgs events.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter
import com.yy.peiwan.events.OnReportPersonOrImEventArgs

class FastDateChannelUserCardEventBinder() : EventProxy<FastDateChannelUserCard>() {
    public override fun bindEvent(target: Any) {
        bindTarget(target as FastDateChannelUserCard)
    }

    public override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event != null && event is OnReportPersonOrImEventArgs) {
                target.onReportPersonOrImEvent(event)
            }
        }
    }

    fun bindTarget(target: FastDateChannelUserCard) {
        // Because of compareAndSet, a second bind while the flag is set keeps the first target and
        // registration.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                EventCenter.getDefault().register(OnReportPersonOrImEventArgs::class.java, true, true)
                    .ahql(mProjectConsumer)
            )
        }
    }
}

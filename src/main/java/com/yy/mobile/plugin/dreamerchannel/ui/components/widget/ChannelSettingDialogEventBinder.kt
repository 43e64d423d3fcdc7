/*
 * Connects ChannelSettingDialog to the EventCenter bus. bindTarget registers one subscription for
 * GameSelctedOptionEventArgs, and projectEventConsume forwards each such event to
 * onGameSelctedOptionEvent only while invoke is true.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.widget

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameSelctedOptionEventArgs

class ChannelSettingDialogEventBinder : EventProxy<ChannelSettingDialog>() {
    override fun bindEvent(o: Any?) {
        bindTarget(o as ChannelSettingDialog?)
    }

    override fun projectEventConsume(event: Any?) {
        if (invoke.get() && event is GameSelctedOptionEventArgs) {
            target.onGameSelctedOptionEvent(event)
        }
    }

    fun bindTarget(target: ChannelSettingDialog?) {
        // compareAndSet makes a repeated bind a no-op while invoke is true, so the event type is
        // never registered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                EventCenter.getDefault().register(
                    GameSelctedOptionEventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
        }
    }
}

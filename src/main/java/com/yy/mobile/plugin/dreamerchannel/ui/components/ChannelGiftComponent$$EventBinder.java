/*
 * Connects a ChannelGiftComponent to the EventCenter stream of GiftAmountInputEventArgs and passes
 * each such event to its onGiftAmountInput. bindTarget subscribes only while the invoke flag is
 * false, and it sets the flag first, so a repeated bind adds no second subscription. Events that
 * arrive while the flag is false are dropped.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventCenter;
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.GiftAmountInputEventArgs;

public class ChannelGiftComponent$$EventBinder extends EventProxy<ChannelGiftComponent> {
    @Override
    public void bindEvent(Object obj) {
        bindTarget((ChannelGiftComponent) obj);
    }

    public void projectEventConsume(Object arg) {
        if (!invoke.get() || !(arg instanceof GiftAmountInputEventArgs)) {
            return;
        }
        target.onGiftAmountInput((GiftAmountInputEventArgs) arg);
    }

    public void bindTarget(ChannelGiftComponent obj) {
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        target = obj;
        mSniperDisposableList.add(EventCenter.getInstance().observe(
                GiftAmountInputEventArgs.class,
                true
        ).subscribe(mProjectConsumer));
    }
}

/*
 * Connects one CloudGameSettingComponent to video quality broadcasts and calls
 * onVideoQualityChanged for each one; bindEvent registers, and the invoke flag blocks dispatch
 * until then.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter

public class `CloudGameSettingComponent$$EventBinder` : EventProxy<CloudGameSettingComponent>() {

    override fun bindEvent(target: Any?) {
        val finder = target as CloudGameSettingComponent
        registerEvents(finder)
    }

    // 将收到的事件分发给目标组件对应的处理方法
    @Suppress("UNCHECKED_CAST")
    public override fun projectEventConsume(sniperEvent: Any?) {
        if (invoke.get()) {

            if (sniperEvent is com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.VideoQualityBroadcastEventArgs) {
                target.onVideoQualityChanged(sniperEvent)
            }
        }
    }

    public fun registerEvents(finder: CloudGameSettingComponent) {
        if (invoke.compareAndSet(false, true)) {
            target = finder
            // Uses registerWithFlags with two booleans, unlike the basic binder. compareAndSet
            // keeps repeat binds from subscribing again.
            mSniperDisposableList.add(EventCenter.getInstance().registerWithFlags(com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.VideoQualityBroadcastEventArgs::class.java, true, true).aelv( mProjectConsumer))
        }
    }
}

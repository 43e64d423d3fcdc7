/*
 * Routes ten kinds of event from the shared EventCenter to handler methods on one
 * CloudGameBasicComponent. bindEvent casts the given object and calls registerEvents, which stores
 * the component as target and subscribes mProjectConsumer to each event class. projectEventConsume
 * then matches an incoming event by type and calls the matching method on target. The inherited
 * invoke flag ties the two together: registration sets it once, and dispatch does nothing while it
 * is false. A new event type needs both a register line and a matching branch, or it is never
 * received or is silently dropped.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter

public class `CloudGameBasicComponent$$EventBinder` : EventProxy<CloudGameBasicComponent>() {

    /**
     * Fails with an exception if handed null or anything other than a CloudGameBasicComponent,
     * because the cast is not a safe one.
     */
    override fun bindEvent(target: Any?) {
        val finder = target as CloudGameBasicComponent
        registerEvents(finder)
    }

    // 将收到的事件分发给目标组件对应的处理方法
    @Suppress("UNCHECKED_CAST")
    public override fun projectEventConsume(sniperEvent: Any?) {
        // Events reaching here before registerEvents has set the flag are ignored rather than sent
        // to an unset target.
        if (invoke.get()) {

            // Separate ifs, not else-if, so an event that is an instance of more than one listed
            // type reaches every matching handler.
            if (sniperEvent is com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.YYKeyEventRttDelayNoticeArgs) {
                target.onYYKeyEventRttDelayNoticeArgs(sniperEvent)
            }
            if (sniperEvent is com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.KeyboardNotice) {
                target.onKeyboardNotice(sniperEvent)
            }
            if (sniperEvent is com.yy.core.cloudgame.eventargs.GameRunOutOfTimeBroadcastEventArgs) {
                target.onGameRunOutOfTime(sniperEvent)
            }
            if (sniperEvent is com.yy.core.cloudgame.eventargs.GameInActiveOverBroadcastEventArgs) {
                target.onGameInActiveOver(sniperEvent)
            }
            if (sniperEvent is com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameVideoStartEventArgs) {
                target.onGameVideoStart(sniperEvent)
            }
            if (sniperEvent is com.yy.core.channel.eventargs.ChannelMicStateUpdateMicQueueEventArgs) {
                target.onUpdateMicQueue(sniperEvent)
            }
            if (sniperEvent is com.yy.core.channel.eventargs.ChannelMicStateOtherMicListChangeEventArgs) {
                target.onOtherMicListChange(sniperEvent)
            }
            if (sniperEvent is com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeBtnClickEventArgs) {
                target.onChannelLikeBtnClick(sniperEvent)
            }
            if (sniperEvent is com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelReportBtnClickEventArgs) {
                target.onChannelReportBtnClick(sniperEvent)
            }
            if (sniperEvent is com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLeaveBtnClickEventArgs) {
                target.onChannelLeaveBtnClick(sniperEvent)
            }
        }
    }

    /**
     * Only the first call has any effect: compareAndSet flips invoke from false to true
     * atomically, so a repeat bind, even from another thread, neither replaces target nor
     * subscribes twice.
     */
    public fun registerEvents(finder: CloudGameBasicComponent) {
        if (invoke.compareAndSet(false, true)) {
            // Assigned before any subscription is made, since dispatch reads target.
            target = finder
            // Each returned handle is collected in mSniperDisposableList, and the ten classes
            // registered here must stay in step with the ten branches above.
            mSniperDisposableList.add(EventCenter.getInstance().register(com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.YYKeyEventRttDelayNoticeArgs::class.java, true).aelv( mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.KeyboardNotice::class.java, true).aelv( mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(com.yy.core.cloudgame.eventargs.GameRunOutOfTimeBroadcastEventArgs::class.java, true).aelv( mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(com.yy.core.cloudgame.eventargs.GameInActiveOverBroadcastEventArgs::class.java, true).aelv( mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameVideoStartEventArgs::class.java, true).aelv( mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(com.yy.core.channel.eventargs.ChannelMicStateUpdateMicQueueEventArgs::class.java, true).aelv( mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(com.yy.core.channel.eventargs.ChannelMicStateOtherMicListChangeEventArgs::class.java, true).aelv( mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeBtnClickEventArgs::class.java, true).aelv( mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelReportBtnClickEventArgs::class.java, true).aelv( mProjectConsumer))
            mSniperDisposableList.add(EventCenter.getInstance().register(com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLeaveBtnClickEventArgs::class.java, true).aelv( mProjectConsumer))
        }
    }
}

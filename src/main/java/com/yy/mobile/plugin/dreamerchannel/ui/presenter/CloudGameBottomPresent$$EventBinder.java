/*
 * Connects a CloudGameBottomPresent to EventCenter. bindEvent subscribes one stream per type in
 * EVENTS, each handing its events to the proxy's mProjectConsumer. projectEventConsume casts each
 * event and calls the matching handler on target. The invoke flag guards both ends: binding runs
 * once per proxy, and events are handed on only while the flag is set. EVENTS and the instanceof
 * checks must be kept in step: a type listed but not checked is received and dropped, and one
 * checked but not listed never arrives.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.presenter;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.core.channel.eventargs.ChannelGameRoomPunishEventArgs;
import com.yy.core.channel.eventargs.ChannelGameRoomQueryPunishEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateControlMicEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateDisableEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateFirstAddMicEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateFirstMicStopUpdateClockEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateIsClearEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateIsLeaveEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateStopClockEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateTurnEventArgs;
import com.yy.core.channel.eventargs.ChannelMicStateUpdateMicQueueEventArgs;
import com.yy.mobile.EventCenter;
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.IRoomClient_onChannelAdminRolesChange_EventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.MicStateInfoEvent;

/** Routes the presenter's bus events (its 13 @BusEvent handlers) from EventCenter while it is bound. */
public class CloudGameBottomPresent$$EventBinder extends EventProxy<CloudGameBottomPresent> {

    /**
     * One subscription is made per entry.
     */
    private static final Class<?>[] EVENTS = {
            MicStateInfoEvent.class,
            ChannelMicStateUpdateMicQueueEventArgs.class,
            ChannelMicStateStopClockEventArgs.class,
            ChannelMicStateFirstAddMicEventArgs.class,
            ChannelMicStateIsLeaveEventArgs.class,
            IRoomClient_onChannelAdminRolesChange_EventArgs.class,
            ChannelMicStateTurnEventArgs.class,
            ChannelMicStateControlMicEventArgs.class,
            ChannelMicStateDisableEventArgs.class,
            ChannelMicStateIsClearEventArgs.class,
            ChannelMicStateFirstMicStopUpdateClockEventArgs.class,
            ChannelGameRoomQueryPunishEventArgs.class,
            ChannelGameRoomPunishEventArgs.class
    };

    @Override
    public void bindEvent(Object obj) {
        // compareAndSet makes a repeated bindEvent return at once, so no type is subscribed twice
        // and target isn't replaced.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        // target is set before any subscription exists, so no event can reach projectEventConsume
        // before it is set.
        target = (CloudGameBottomPresent) obj;
        for (Class<?> type : EVENTS) {
            mSniperDisposableList.add(EventCenter.getDefault().register(type, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped rather than handed to target.
        if (!invoke.get()) {
            return;
        }
        // These are separate ifs rather than else-if: an event that is an instance of several
        // listed types reaches each matching handler, in this order.
        if (event instanceof MicStateInfoEvent) {
            target.onMicStateInfoEvent((MicStateInfoEvent) event);
        }
        if (event instanceof ChannelMicStateUpdateMicQueueEventArgs) {
            target.onMicQueueUpdated((ChannelMicStateUpdateMicQueueEventArgs) event);
        }
        if (event instanceof ChannelMicStateStopClockEventArgs) {
            target.onMicStateStopClock((ChannelMicStateStopClockEventArgs) event);
        }
        if (event instanceof ChannelMicStateFirstAddMicEventArgs) {
            target.onMicStateFirstAddMic((ChannelMicStateFirstAddMicEventArgs) event);
        }
        if (event instanceof ChannelMicStateIsLeaveEventArgs) {
            target.onMicStateIsLeave((ChannelMicStateIsLeaveEventArgs) event);
        }
        if (event instanceof IRoomClient_onChannelAdminRolesChange_EventArgs) {
            target.onChannelAdminRolesChange((IRoomClient_onChannelAdminRolesChange_EventArgs) event);
        }
        if (event instanceof ChannelMicStateTurnEventArgs) {
            target.onMicStateTurn((ChannelMicStateTurnEventArgs) event);
        }
        if (event instanceof ChannelMicStateControlMicEventArgs) {
            target.onMicStateControlMic((ChannelMicStateControlMicEventArgs) event);
        }
        if (event instanceof ChannelMicStateDisableEventArgs) {
            target.onMicStateDisable((ChannelMicStateDisableEventArgs) event);
        }
        if (event instanceof ChannelMicStateIsClearEventArgs) {
            target.onMicStateIsClear((ChannelMicStateIsClearEventArgs) event);
        }
        if (event instanceof ChannelMicStateFirstMicStopUpdateClockEventArgs) {
            target.onMicStateFirstMicStopUpdateClock((ChannelMicStateFirstMicStopUpdateClockEventArgs) event);
        }
        if (event instanceof ChannelGameRoomQueryPunishEventArgs) {
            target.onGameRoomQueryPunish((ChannelGameRoomQueryPunishEventArgs) event);
        }
        if (event instanceof ChannelGameRoomPunishEventArgs) {
            target.onGameRoomPunish((ChannelGameRoomPunishEventArgs) event);
        }
    }
}

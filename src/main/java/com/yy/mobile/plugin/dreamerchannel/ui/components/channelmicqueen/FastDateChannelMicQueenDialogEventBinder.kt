/*
 * Connects event-bus events to one FastDateChannelMicQueenDialog. bindTarget subscribes a single
 * shared consumer to four event types, and projectEventConsume dispatches each event by its type
 * to the matching dialog handler. The invoke flag guards both steps: subscriptions are made only
 * when the flag flips from false to true, and events that arrive while it is false are dropped.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelmicqueen

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomMicQueenBroInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.InviteUserJoinMicQueenResultArgs

class FastDateChannelMicQueenDialogEventBinder : EventProxy<FastDateChannelMicQueenDialog>() {

  override fun bindEvent(o: Any) {
    // The cast throws ClassCastException if anything other than the dialog is passed.
    bindTarget(o as FastDateChannelMicQueenDialog)
  }

  override fun projectEventConsume(args: Any) {
    if (!invoke.get()) {
      return;
    }

    // Each check is a separate if on the runtime type, so an event reaches the handler for each
    // type it matches.
    if (args is FastDateRoomMicQueenBroInfo) {
      target.onWaitingListEvent(args)
    }
    if (args is FastDateRoomInfoBroadcastArgs){
      target.onRoomInfoBroadcast(args)
    }
    if (args is InviteUserJoinMicQueenResultArgs) {
      target.onInviteResult(args)
    }
    if(args is com.yy.mobile.plugin.dreamerchannel.ui.components.uievent.UserHandlerInviteJoinMicResult){
      target.onHandlerInviteResult(args)
    }
  }

  fun bindTarget(target: FastDateChannelMicQueenDialog) {
    // compareAndSet makes a second bind a no-op while the flag is still true, so subscriptions are
    // not duplicated.
    if (!invoke.compareAndSet(false, true)) {
      return;
    }
    this.target = target
    // Each disposable is kept in mSniperDisposableList, so all four subscriptions are held
    // together.
    mSniperDisposableList.add(EventCenter.getDefault().register(FastDateRoomMicQueenBroInfo::class.java, true).subscribe(mProjectConsumer))
    mSniperDisposableList.add(EventCenter.getDefault().register(FastDateRoomInfoBroadcastArgs::class.java, true).subscribe(mProjectConsumer))
    mSniperDisposableList.add(EventCenter.getDefault().register(InviteUserJoinMicQueenResultArgs::class.java, true).subscribe(mProjectConsumer))
    mSniperDisposableList.add(EventCenter.getDefault().register(com.yy.mobile.plugin.dreamerchannel.ui.components.uievent.UserHandlerInviteJoinMicResult::class.java, true).subscribe(mProjectConsumer))
  }
}

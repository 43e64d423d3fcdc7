/*
 * Shows a join-game bar in a channel only when the current game room and the cloud-game queue
 * state allow it, and starts a join when the bar is tapped. When the view is created, an
 * EventBinder subscribes to five event types on EventCenter and forwards each one to a handler in
 * this fragment. Every handler re-runs setUpView, which reads fresh room detail and queue status
 * from the cores and sets the bar's visibility again. Binding happens in onViewCreated and
 * unbinding in onDestroyView, so events only reach the fragment while its view exists.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.core.cloudgame.ICloudGameQueueCore
import com.yy.core.cloudgamequeue.GameState
import com.yy.core.cloudgamequeue.eventargs.CancelQueueConfirmEvent
import com.yy.core.cloudgamequeue.eventargs.FloatingButtonGameEvent
import com.yy.core.cloudgamequeue.eventargs.RemoveQueueFloatingEvent
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRoomDetailInfoBroadCastEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRoomDetailInfoEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore
import com.yy.mobile.ui.basicfunction.game.IJoinGameCompomentBehavior
import com.yy.mobile.util.log.AppLog
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.util.ktExtentions.setThrottleClickListener
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager

import kotlinx.android.synthetic.main.fragment_join_game_layout.*

/**
 * 加入房间云游戏组件
 */
class ChannelJoinGameComponent : BaseMainFragment(), IJoinGameCompomentBehavior {


    /**
     * 主体View
     */
    lateinit var mRootView: View

    /**
     * 事件绑定
     */
    private var eventBinder: EventBinder? = null

    // The inflated layout is kept in mRootView, which is lateinit, so it must not be read before
    // this method runs.
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_join_game_layout, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One binder is reused for the life of the fragment instance, even if its view is
        // recreated.
        if (eventBinder == null) {
            eventBinder = EventBinder()
        }
        eventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        // setUpView runs after super.onViewCreated because it touches the synthetic join_game_rl
        // view, which needs the view hierarchy.
        setUpView()
    }

    // Three checks run in order, and the first one that fails hides the bar and returns. For
    // example, templateId 0, gameProps id 5, appStatus 1 and a null queue state pass every check
    // and show the bar.
    private fun setUpView() {
        val roomInfo = CoreFactory.getCore(IPcGameRoomCore::class.java).getGameRoomDetail()
        val state = CoreFactory.getCore(ICloudGameQueueCore::class.java).getGameStatus()
        AppLog.info(TAG, "setUpView $roomInfo,state=$state")
        // A null roomInfo or templateId stringifies to "null", which is not "0", so a missing room
        // also hides the bar here.
        if ( roomInfo?.templateId.toString() != "0" ) {
            //模板ID不为0时隐藏
            join_game_rl.visibility = View.GONE
            return
        }
        // After this check the compiler smart-casts roomInfo and gameProps to non-null, which lets
        // the click lambda use them without safe calls.
        if (roomInfo?.gameProps == null || roomInfo.gameProps.id <= 0 || roomInfo.gameProps.appStatus != 1) {
            //未获取到合法的房间游戏信息时,隐藏之
            join_game_rl.visibility = View.GONE
            return
        }

        // A null queue state counts as not busy, so the bar is shown.
        if (state != null && (state.state == GameState.Queue.value() || state.state == GameState.Confirming.value() || state.state == GameState.Gaming.value())) {
            //排队中，确认中或者游戏中
            join_game_rl.visibility = View.GONE
            return
        }
        //显示
        join_game_rl.visibility = View.VISIBLE
        join_game_rl.isClickable = true
        // Within the 800 ms window, repeated taps arrive with isThrottled set and are ignored.
        join_game_rl.setThrottleClickListener(800L) { _, isThrottled ->
            if (!isThrottled) {
                // The bar is hidden before the join call, so a second tap cannot start another
                // join before queue events re-run setUpView.
                join_game_rl.visibility = View.GONE
                // The id and name come from the roomInfo captured when setUpView last ran, not
                // from the core at tap time.
                CoreFactory.getCore(ICloudGameQueueCore::class.java).joinGame(
                        roomInfo.gameProps.id,
                        roomInfo.gameProps.name,
                        0,
                        0,
                        0,
                        9
                )
                // The report is sent right after the join call, carrying the game id under
                // "sid_game_id".
                CoreManager.getStatisticCore().reportEvent(
                        "10702",
                        "0002",
                        hashMapOf<String, Any?>("sid_game_id" to roomInfo?.gameProps?.id)
                )
            }
        }
    }

    // Each handler only logs its event and re-runs setUpView; the payload is never read, because
    // state is re-fetched from the cores.
    @BusEvent(scheduler = 2)
    fun onGameRoomDetailInfoEvent(args: GameRoomDetailInfoEventArgs) {
        AppLog.info(TAG, "onGameRoomDetailInfoEvent $args")
        setUpView()
    }

    @BusEvent(scheduler = 2)
    fun onGameRoomDetailInfoBroadCastEvent(args: GameRoomDetailInfoBroadCastEventArgs) {
        AppLog.info(TAG, "onGameRoomDetailInfoBroadCastEvent $args")
        setUpView()
    }
    @BusEvent(scheduler = 2)
    fun onCancelQueueConfirmEvent(args: CancelQueueConfirmEvent) {
        AppLog.info(TAG, "onCancelQueueConfirmEvent $args")
        setUpView()
    }

    @BusEvent(scheduler = 2)
    fun onRemoveQueueFloatingEvent(args: RemoveQueueFloatingEvent) {
        AppLog.info(TAG, "onRemoveQueueFloatingEvent $args")
        setUpView()
    }

    @BusEvent(scheduler = 2)
    fun onFloatingButtonGameEvent(args: FloatingButtonGameEvent) {
        AppLog.info(TAG, "onFloatingButtonGameEvent $args")
        setUpView()
    }

    // The height comes from getComponentLayoutParams, which this class inherits.
    override fun getJoinGameHeight(): Int {
        return getComponentLayoutParams().height
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding here pairs with the bind in onViewCreated, so later events do not touch views
        // that no longer exist.
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "ChannelJoinGameComponent"
        @JvmStatic
        fun newInstance(): ChannelJoinGameComponent {
            return ChannelJoinGameComponent()
        }

    }

    // Registers the five event types for one ChannelJoinGameComponent and dispatches each incoming
    // event to its matching handler.
    class EventBinder : EventProxy<ChannelJoinGameComponent>() {
        override fun bindEvent(subscriber: Any?) {
            bindTarget(subscriber as ChannelJoinGameComponent)
        }

        override fun projectEventConsume(event: Any?) {
            // Events are dropped unless invoke is set, which bindTarget does.
            if (invoke.get()) {
                // Each type is checked in turn, so one event object reaches every handler whose
                // type it matches.
                if (event is GameRoomDetailInfoEventArgs) {
                    target.onGameRoomDetailInfoEvent(event)
                }
                if (event is GameRoomDetailInfoBroadCastEventArgs) {
                    target.onGameRoomDetailInfoBroadCastEvent(event)
                }
                if (event is CancelQueueConfirmEvent) {
                    target.onCancelQueueConfirmEvent(event)
                }
                if (event is RemoveQueueFloatingEvent) {
                    target.onRemoveQueueFloatingEvent(event)
                }
                 if (event is FloatingButtonGameEvent) {
                    target.onFloatingButtonGameEvent(event)
                 }
            }
        }

        fun bindTarget(subscriber: ChannelJoinGameComponent) {
            // compareAndSet lets registration happen only when invoke changes from false to true,
            // so a second bind while already bound does nothing.
            if (!invoke.compareAndSet(false, true)) {
            } else {
                this.target = subscriber
                // Every subscription goes into mSniperDisposableList, and all of them feed the
                // same mProjectConsumer.
                mSniperDisposableList.add(EventCenter.getDefault()
                        .register(GameRoomDetailInfoEventArgs::class.java, true)
                        .subscribe(mProjectConsumer))
                mSniperDisposableList.add(EventCenter.getDefault()
                        .register(GameRoomDetailInfoBroadCastEventArgs::class.java, true)
                        .subscribe(mProjectConsumer))
                mSniperDisposableList.add(EventCenter.getDefault()
                        .register(CancelQueueConfirmEvent::class.java, true)
                        .subscribe(mProjectConsumer))
                mSniperDisposableList.add(EventCenter.getDefault()
                        .register(RemoveQueueFloatingEvent::class.java, true)
                        .subscribe(mProjectConsumer))
                mSniperDisposableList.add(EventCenter.getDefault()
                        .register(FloatingButtonGameEvent::class.java, true)
                        .subscribe(mProjectConsumer))
            }
        }
    }
}

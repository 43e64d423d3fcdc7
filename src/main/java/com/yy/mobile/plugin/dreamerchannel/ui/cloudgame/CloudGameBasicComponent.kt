/*
 * Hosts the cloud-game screen. When its view is created, it adds the operation, scale, control and
 * mini-room fragments, reads groupId, topSid and anchorUid from the enter-game arguments, starts
 * the stream pull and registers itself as the stream core's live-stream listener. The video view
 * is built once live info exists. While the user is still in a room, it first waits up to five
 * seconds for the shared channelActivityDestroyed flag to turn true. Channel joins, leaves and
 * kicks schedule a pull restart, game timeouts release the video, mic and volume changes push
 * ability levels to UserStreamManager, and AckEvents move the cursor while writing its geometry
 * into YyCreateUtil's shared fields.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import com.duowan.mobile.mediaproxy.YVideoViewLayout
import com.yy.IMediaVideoSDK
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.notification.ThreadMode
import com.yy.common.notification.annotation.CoreEvent
import com.yy.core.channel.ChannelInfo
import com.yy.core.channel.eventargs.ChannelMicStateOtherMicListChangeEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateUpdateMicQueueEventArgs
import com.yy.core.cloudgame.eventargs.GameInActiveOverBroadcastEventArgs
import com.yy.core.cloudgame.eventargs.GameRunOutOfTimeBroadcastEventArgs
import com.yy.core.ent.peiwan.function.IRoomClient
import com.yy.core.media.channel.AudioVolume
import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.EventCenter
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.CloudGameProtocols
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.GameRttTimeCore
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameVideoStartEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.YYKeyEventRttDelayNoticeArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameStreamCore
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore
import com.yy.mobile.plugin.dreamerchannel.core.utils.RoomUtils
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.customeui.KeyBoardComponent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.SteamType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.AckEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.KeyboardNotice
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.ResetLanEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.SwitchMouseModeEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.TenUiTipEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate.KeyCreateUtils
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.view.ScaleRelativeLayout
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.YyCreateUtil
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.utils.NotchScreenUtil
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.widget.CloudGameVideoView
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLeaveBtnClickEventArgs
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeBtnClickEventArgs
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeCancelEventArgs
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeSuccessEventArgs
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelReportBtnClickEventArgs
import com.yy.mobile.plugin.dreamerchannel.ui.utils.ViewUtil
import com.yy.mobile.sdkwrapper.flowmanagement.api.stream.UserStreamManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.listener.LiveStreamListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode
import com.yy.mobile.sdkwrapper.flowmanagement.internal.impl.params.DefaultVideoViewParam
import com.yy.mobile.sdkwrapper.flowmanagement.internal.impl.params.UserUidVideoViewParam
import com.yy.mobile.sdkwrapper.yylive.event.ChannelKickOffEventArgs
import com.yy.mobile.util.log.LogUtil
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import com.yy.peiwan.util.StringUtils
import com.yy.peiwan.util.ViewUtils
import com.yy.yylivekit.model.LiveInfo
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager
import com.garvato.core.basechannel.IChannelLinkClient
import com.yyproto.util.EmptyUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 * Implements LiveStreamListener so the stream core can report new live info through
 * onLiveInfoAdded; the removed and changed callbacks below do nothing.
 */
class CloudGameBasicComponent : BaseMainFragment(), LiveStreamListener {

    /**
     * Evaluated once, on first access from updateMousePosition, against the activity attached at
     * that moment; every later cursor update reuses that result.
     */
    private val hasOppoNotch : Boolean by lazy {
        NotchScreenUtil.hasNotchInOppo(activity)
    }

    //avp 流id
    private var avpGroupId: String? = null

    // room id
    private var topSid = 0L
    /**
     * Parsed from the hostProp anchorUid in initYYCloudGame, 0 when absent; restartGameVideo
     * passes it back to startCloudGamePull.
     */
    private var anchorUid: Long = 0L
    /**
     * Last cursor event applied; incoming AckEvents equal to it are dropped so an identical
     * position does not redo the layout math.
     */
    private var lastAckEvent: AckEvent? = null

    /**
     * Null until createVideoView runs and again after releaseVideoView or restartGameVideo;
     * onLiveInfoAdded treats a non-null value as a reason not to build another view.
     */
    private var videoView: CloudGameVideoView? = null

    /**
     * Set once in initYYCloudGame; the cast expects ViewUtils.addFragment to return the
     * CloudGameOperationComponent it added.
     */
    private var operationComponent: CloudGameOperationComponent? = null

    /**
     * Polls the channel-activity flag for prepareVideoView; the previous timer is cancelled when a
     * new wait starts, and onDestroyView cancels the current one.
     */
    private var waitTimer: CountDownTimer? = null

    /**
     * Created only once and reused, so a recreated view binds the same binder again; it is unbound
     * at the very end of onDestroyView.
     */
    private var eventBinder : EventBinder? = null


    companion object {
        const val TAG = "CloudGameBasicComponent"
        //频道页是否已经destroy
        private var channelActivityDestroyed = true
        /**
         * Read by prepareVideoView and by the wait timer's ticks; the flag starts true, so if
         * nothing sets it false the video view is created immediately.
         */
        fun isChannelActivityDestroyed(): Boolean {
            return channelActivityDestroyed
        }

        /**
         * Writes the same process-wide flag as setChannelActivityDestroyedFlag, so every instance
         * of this fragment sees one shared value.
         */
        fun setChannelActivityDestroyed(channelActivityDestroyed: Boolean) {
            CloudGameBasicComponent.channelActivityDestroyed = channelActivityDestroyed
        }

        /**
         * The JvmStatic accessors let Java callers reach the flag as plain static methods.
         */
        @JvmStatic
        fun setChannelActivityDestroyedFlag(channelActivityDestroyed : Boolean) {
            CloudGameBasicComponent.channelActivityDestroyed = channelActivityDestroyed
        }

        @JvmStatic
        fun checkChannelActivityDestroyed() : Boolean {
            return channelActivityDestroyed
        }
        @JvmStatic
        fun staticInit() {
        }

        @JvmStatic
        fun newInstance(): CloudGameBasicComponent {
            return CloudGameBasicComponent()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cloud_game_basic, container, false)
    }

    /**
     * Binds bus events before super and before initYYCloudGame, then sets up child fragments and
     * the stream, and registers the EventCenter subscribers last; the refresh button always gets
     * its listener but is made visible only in debuggable builds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(eventBinder == null) {
            eventBinder = `CloudGameBasicComponent$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        initYYCloudGame()
        if (BasicConfig.getInstance().isDebuggable()) {
            view.findViewById<Button>(R.id.button_request_iframe)?.visibility = View.VISIBLE
        }
        view.findViewById<Button>(R.id.button_request_iframe)?.setOnClickListener(RequestVideoRefreshClickListener)
        initListener()
    }

    private fun initListener() {
        // Every subscription here is handed to addDisposable, and each handler is switched to the
        // main thread because it touches views.
        addDisposable(EventCenter.getDefault().register(AckEvent::class.java)
                .aeiy(AndroidSchedulers.mainThread())
                .aelv(object : Consumer<AckEvent> {
                    @Override
                    override fun accept(it: AckEvent) {
                        // != compares with equals, so an event is dropped as a repeat only as far
                        // as AckEvent's own equality says it matches the last one.
                        if (lastAckEvent != it) {
                            updateMousePosition(it)
                        } else {
                            LogUtil.debug(TAG, "减少重复，丢弃")
                        }
                    }
                }))
        val switchMouseModeSubscriber: Disposable = EventCenter.getDefault().register(SwitchMouseModeEvent::class.java)
                .aeiy(AndroidSchedulers.mainThread())
                .aelv(object : Consumer<SwitchMouseModeEvent> {
                    @Override
                    override fun accept(it: SwitchMouseModeEvent) {
                        LogUtil.info(TAG, "SwitchMouseModeEvent it=" + it.mouseMode)
                        // Only Hide removes the cursor; any other mode shows it, and the next
                        // AckEvent positions it.
                        if (it.mouseMode == MouseMode.Hide) {
                            view?.findViewById<ImageView>(R.id.mouse)?.visibility = View.GONE
                        } else {
                            view?.findViewById<ImageView>(R.id.mouse)?.visibility = View.VISIBLE
                        }
                    }
                })
        // Registered like the others, but handed to addDisposable only at the end of initListener,
        // together with the mouse-mode subscriber.
        val resetLanSubscriber: Disposable = EventCenter.getDefault().register(ResetLanEvent::class.java)
                .aeiy(AndroidSchedulers.mainThread())
                .aelv(ResetLanConsumer)

        addDisposable(EventCenter.getDefault().register(TenUiTipEvent::class.java)
                .aeiy(AndroidSchedulers.mainThread())
                .aelv(object : Consumer<TenUiTipEvent> {
                    @Override
                    override fun accept(tenUiTipEvent: TenUiTipEvent) {
                        //展示提示框
                        val tencentCloudGame = CoreFactory.getCore(ICloudGameCore::class.java).isTencentCloudGame()
                        val isShowTenfirstTip = GameUtils.isShowTenFirstTip()
                        LogUtil.info(TAG, "tenUiTipSubscriber tencentCloudGame=$tencentCloudGame  isShowTenfirstTip=$isShowTenfirstTip")
                        // The join-tip dialog appears only when this is a Tencent cloud game and
                        // GameUtils' first-tip check is true; otherwise the event is only logged.
                        if (tencentCloudGame && isShowTenfirstTip) {
                            ViewUtils.showDialogFragment(
                                    activity,
                                    activity?.supportFragmentManager,
                                    TenJoinTipComponent::class.java,
                                    "TenJoinTipComponent")
                        }
                    }
                }))
            addDisposable(switchMouseModeSubscriber)
            addDisposable(resetLanSubscriber)
    }

    /**
     * Stored before the visibility check, so even an event that hides the cursor becomes the new
     * baseline for dropping repeats.
     */
    private fun updateMousePosition(ackEvent: AckEvent) {
        lastAckEvent = ackEvent
        val mouseModeShow = GameUtils.getMouseMode(KeyCreateUtils.mouseMode)
        // Geometry runs only when the event says the cursor is visible and the mouse mode in force
        // is not Hide. Otherwise the cursor is hidden and
        // YyCreateUtil's fix/scale values keep their previous state.
        if (ackEvent.isMouseVisible && mouseModeShow != MouseMode.Hide.mode) {
            view?.findViewById<ImageView>(R.id.mouse)?.visibility = View.VISIBLE
            LogUtil.debug(TAG, "鼠标显示 ackevevent=" + ackEvent)
            var screenWidth = context?.resources?.displayMetrics?.widthPixels ?: 0
            var screenHeight = context?.resources?.displayMetrics?.heightPixels ?: 0
            // Makes screenWidth the longer side; for example 1080x2340 in portrait becomes
            // 2340x1080 before the scale math.
            if (screenWidth < screenHeight) {
                //如果竖屏了，x,y反转下
                val temp = screenWidth
                screenWidth = screenHeight
                screenHeight = temp
            }
            val videoWH = CoreFactory.getCore(ICloudGameStreamCore::class.java).getVideoSize()
            val videoW = videoWH.first
            val videoH = videoWH.second
            // Per-axis factors from video pixels to screen pixels; the smaller factor is kept
            // below so the whole frame fits on screen.
            val scaleW = (screenWidth.toFloat() / videoW)
            val scaleH = (screenHeight.toFloat() / videoH)
            val mouseW = view?.findViewById<ImageView>(R.id.mouse)?.width ?: 0
            // 0: 左右 黑边，1：上下 黑边
            var scale = scaleW
            // Example: a 2340x1080 screen with a 1920x1080 video gives scaleW 1.21875 and scaleH
            // 1.0, so scale becomes 1.0 with gravity 0; a 1920x1200 screen with the same video
            // gives scaleW 1.0 and scaleH 1.111, so scale stays 1.0 with gravity 1.
            val orientationGravity = if (scaleW > scaleH) {
                scale = scaleH
                0
            } else {
                1
            }
            LogUtil.debug(TAG, "scaleW=" + scaleW + "  scaleH=" + scaleH + " mouseW= " + mouseW)
            //固定黑边值
            val fixDiv = if (orientationGravity == 1) {
                (screenHeight.toFloat() - (videoH * scale)) / 2
            } else {
                (screenWidth.toFloat() - (videoW * scale)) / 2
            }
            // fixDiv is half the unused length along the barred axis: (2340 - 1920 × 1.0) / 2 =
            // 210 in the first example above, (1200 - 1080 × 1.0) / 2 = 60 in the second.
            LogUtil.debug(TAG, "fixDiv= " + fixDiv + "  isLandBlack=" + (orientationGravity == 0) + " scale=" + scale)
            // These three shared fields are rewritten on every visible-cursor event, so anything
            // reading YyCreateUtil sees the geometry from the latest event only.
            YyCreateUtil.fixDiv = fixDiv
            YyCreateUtil.blackBarsAtSides = orientationGravity == 0
            YyCreateUtil.scale = scale
            // Video coordinates are scaled to screen pixels and shifted 8 pixels up and left
            // before the notch and bar offsets; with posX 100 in the first example, leftMargin
            // becomes 100 - 8 + 210 = 302.
            var leftMargin = ((ackEvent.posX * scale).toInt() - 8)
            var topmargin = ((ackEvent.posY * scale).toInt() - 8)
            // 区分是否是有虚拟按键的机型和没有虚拟按键的机型
            val navigationBarHeight = ViewUtil.hasNavigationBar(activity)
            LogUtil.debug(TAG, "navigationBarHeight=" + navigationBarHeight + "  isOppo=" + hasOppoNotch)
            // The 25-pixel shift moves only the x axis, and only when the notch check and the
            // navigation-bar check both hold.
            if(hasOppoNotch && navigationBarHeight){
                // oppo 有刘海屏且有虚拟按键时，横坐标往右偏移
                LogUtil.info(TAG,"oppo 有刘海屏，且有虚拟按键")
                leftMargin = leftMargin + 25
            }
            // fixDiv 0:左右加，1：上下加
            if (orientationGravity == 0) {
                leftMargin = leftMargin + fixDiv.toInt()
            } else {
                topmargin = topmargin + fixDiv.toInt()
            }
            // Both margins are clamped at 0 so the cursor never gets a negative translation;
            // nothing limits them at the right or bottom edge.
            if(leftMargin < 0){
                leftMargin = 0
            }
            if(topmargin < 0){
                topmargin  = 0
            }
            // 使用translationX和translationY平移鼠标
            view?.findViewById<ImageView>(R.id.mouse)?.translationX = leftMargin.toFloat()
            view?.findViewById<ImageView>(R.id.mouse)?.translationY = topmargin.toFloat()
            LogUtil.debug(TAG, "setMouseMove leftMargin=" + leftMargin + "  topmargin=" + topmargin + "  posx=" + ackEvent.posX +
                            " posy = " + ackEvent.posY + " screenw=" + screenWidth + " screenH=" + screenHeight + "," +
                            "isOppo=${hasOppoNotch} ,  videoW=$videoW   videoH=$videoH" +
                            "  固定黑边 fixDiv=$fixDiv")
        } else {
            LogUtil.info(TAG, "鼠标隐藏 ackevevent=" + ackEvent + "  mMouseModeShow=" + mouseModeShow)
            // Reached either when the event marks the cursor invisible or when the current
            // KeyCreateUtils mode maps to Hide.
            view?.findViewById<ImageView>(R.id.mouse)?.visibility = View.GONE
        }
    }

    /**
     * Only logs; the cursor is repositioned on the next AckEvent, which reads the display size
     * again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.debug(TAG, "onConfigurationChanged = orgi= " + newConfig.orientation)
    }

    /**
     * 初始化子Fragment
     */
    private fun initYYCloudGame() {
        // This bundle, carrying the YySteam source type, goes to the operation and control
        // fragments; the scale and mini-room fragments get empty bundles.
        val extraInfo = Bundle()
        extraInfo.putInt("steam_from", SteamType.YySteam.type)
        operationComponent = ViewUtils.addFragment(activity, R.id.operation_fl, childFragmentManager, extraInfo, CloudGameOperationComponent::class.java, "CloudGameOperationComponent") as CloudGameOperationComponent

        // 用于视频窗口缩放操作
        ViewUtils.addFragment(activity, R.id.fl_scale_view, childFragmentManager, Bundle(), CloudGameScaleComponent::class.java, "CloudGameScaleComponent")

        ViewUtils.addFragment(activity, R.id.cloud_game_video_control, childFragmentManager, extraInfo, CloudGameControlComponent::class.java, "CloudGameControlComponent")

        // Unlike the other three, this fragment goes into the activity's fragment manager, so it
        // is not a child of this fragment.
        ViewUtils.addFragment(activity, R.id.fl_mini_room, activity?.supportFragmentManager, Bundle(), CloudGameRoomPopComponent::class.java, "CloudGameRoomPopComponent")
        val gameStartInfo = CoreFactory.getCore(ICloudGameCore::class.java).getEnterCloudGameArgs()
        // groupId may be null and is passed to the SDK as it is; restartGameVideo passes the
        // stored value again.
        avpGroupId = gameStartInfo?.gameHost?.hostProp?.get("groupId")
        LogUtil.info(TAG, "liveSetAvpGroupId groupId=" + avpGroupId)
        IMediaVideoSDK.instance().getLiveSdk().liveSetAvpGroupId(avpGroupId)
        val tempTopSid = gameStartInfo?.gameHost?.hostProp?.get("topSid")
        val tempAnchorUid = gameStartInfo?.gameHost?.hostProp?.get("anchorUid")
        // An empty anchorUid becomes 0; a non-empty one must parse as a Long, because toLong
        // throws otherwise.
        anchorUid =  if (EmptyUtils.isEmptyString(tempAnchorUid)) 0L else tempAnchorUid!!.toLong()
        // Without a topSid no pull starts and topSid stays 0, which also makes restartGameVideo
        // skip startCloudGamePull.
        if (!EmptyUtils.isEmptyString(tempTopSid)) {
            topSid = tempTopSid!!.toLong()
            CoreFactory.getCore(ICloudGameStreamCore::class.java).startCloudGamePull(topSid, topSid, anchorUid)
        }
        // Registering the listener lets a later onLiveInfoAdded build the video view when no live
        // info exists yet.
        CoreFactory.getCore(ICloudGameStreamCore::class.java).addLiveStreamListener(this)
        val liveInfoList = CoreFactory.getCore(ICloudGameStreamCore::class.java).getLiveInfoList()
        // If live info is already present, the view is prepared now instead of waiting for the
        // listener callback.
        if (!EmptyUtils.isEmptyCollection(liveInfoList)) {
            prepareVideoView()
        }
        //获取画质等级
        if (CoreFactory.getCore(ICloudGameCore::class.java).isYYCloudGame()) {
            // Only YY cloud games send this quality request with code 16; the result goes to
            // VideoQualitySetConsumer and errors go to VideoQualityErrorConsumer.
            addDisposable(CoreManager.getCore(ICloudGameCore::class.java).sendVideoQualityReq(16)
                    .adnj(VideoQualitySetConsumer, VideoQualityErrorConsumer))
        }
    }


    // 收到yy按键网络延迟回调
    @BusEvent(scheduler = 2)
    fun onYYKeyEventRttDelayNoticeArgs(args: YYKeyEventRttDelayNoticeArgs) {
        // 当前画质已是流畅时不再弹框
        if (CoreManager.getCore(ICloudGameCore::class.java).getVideoQuality() == 3) {
            return
        }
        getDialogManager().showOkCancelDialog(false,
                "",
                "你当前的网络较差，建议切换画质为【流畅】，以便顺畅游戏",
                "切换",
                "不用了",
                false,
                object : DialogManager.OkCancelDialogListener {
                    @Override
                    override fun onOk() {
                        // Sends the switch request with code 17; a failed request goes to
                        // RttVideoQualityErrorConsumer instead of the consumer below.
                        addDisposable(CoreManager.getCore(ICloudGameCore::class.java).sendVideoQualityReq(17)
                                .adnj(object : Consumer<CloudGameProtocols.VideoQualityRsp> {
                                    @Override
                                    override fun accept(t: CloudGameProtocols.VideoQualityRsp) {
                                        LogUtil.info(TAG, "set videoQuality success : $t")
                                        // Only a result of 0 stores quality 3 in the core, which
                                        // makes the check at the top of this method return early
                                        // for later notices; any other result only shows a toast.
                                        if (t.getResult() == 0) {
                                            showToast("设置成功")
                                            CoreManager.getCore(ICloudGameCore::class.java).setVideoQuality(3)
                                        } else {
                                            showToast("设置失败")
                                        }
                                    }
                                }, RttVideoQualityErrorConsumer)
                        )
                    }

                    // Declining leaves the quality unchanged, so the next delay notice shows the
                    // dialog again.
                    @Override
                    override fun onCancel() {
                    }
                },
                false,
                0,
                false,
                null)
    }

    // 收到键盘事件通知
    @BusEvent(scheduler = 2)
    fun onKeyboardNotice(event: KeyboardNotice) {
        LogUtil.debug(TAG, "onKeyboardNoticeEvent")
        //打开键盘
        if (event.newStatus) {
            showKeyBoardComponent()
        }
    }

    private fun showKeyBoardComponent() {
        // The keyboard appears only if the fragment's context is a FragmentActivity; a notice with
        // newStatus false does nothing.
        if (context is FragmentActivity) {
            val extraInfo = Bundle()
            extraInfo.putInt("steam_from", SteamType.YySteam.type)
            ViewUtils.showFragment(context as FragmentActivity, (context as FragmentActivity).supportFragmentManager,
                    extraInfo, KeyBoardComponent::class.java, "KeyBoardComponent")
        }
    }


    // 频道相关回调，重新拉取游戏视频
    @CoreEvent(coreClientClass = IRoomClient::class)
    fun leaveCurrentChannel(channelInfo: ChannelInfo) {
        LogUtil.info(TAG, "leaveCurrentChannel")
        // Leave, join and both kick callbacks all take the same route: a connecting text, then a
        // full pull restart 500 ms later.
        showConnectingAndRestore()
    }

    /**
     * Annotated with the garvato CoreEvent for IChannelLinkClient, while the neighbouring handlers
     * use the common-notification CoreEvent for IRoomClient.
     */
    @com.garvato.core.CoreEvent(coreClientClass = IChannelLinkClient::class)
    fun onJoinChannelSuccess(channelInfo: ChannelInfo) {
        LogUtil.info(TAG, "onJoinChannelSuccess")
        showConnectingAndRestore()
    }

    @CoreEvent(coreClientClass = IRoomClient::class)
    fun onMultiKickNotify(reason: String) {
        LogUtil.info(TAG, "onMultiKickNotify reason=" + reason)
        showConnectingAndRestore()
    }

    @CoreEvent(coreClientClass = IRoomClient::class)
    fun onChannelKickoff(et: ChannelKickOffEventArgs) {
        LogUtil.info(TAG, "KickOffnotifyEventArgs")
        showConnectingAndRestore()
    }


    @BusEvent(scheduler = 2)
    fun onGameRunOutOfTime(args: GameRunOutOfTimeBroadcastEventArgs){
        LogUtil.info(TAG, "onGameRunOutOfTimeBroadcast")
        // Stops the pull and drops the video view; nothing in this handler starts it again.
        releaseVideoView()
    }

    // 不活动超时提醒通知，游戏也关闭
    @BusEvent(scheduler = 2)
    fun onGameInActiveOver(args: GameInActiveOverBroadcastEventArgs) {
        LogUtil.info(TAG, "onGameInActiveOverNotify")
        releaseVideoView()
    }


    @BusEvent(scheduler = 2)
    fun onGameVideoStart(eventGame: GameVideoStartEventArgs){
        LogUtil.debug(TAG, "onVideoAddEvent")
        // Clears the loading text shown by prepareVideoView or showConnectingAndRestore, then
        // sends the anchor's ability level 500 ms later.
        hideLoading()
        //延迟发送主播能力
        getHandler().postDelayed(Runnable { sendAnchorStatus() }, 500)
    }


    // the more menu's 喜欢: favourites the room, or unfavourites it when its collect status
    // (isRoomFavorite) says it is favourited
    @BusEvent(scheduler = 2)
    fun onChannelLikeBtnClick(args: ChannelLikeBtnClickEventArgs) {
        val core = CoreFactory.getCore(IPcGameRoomCore::class.java)
        val favorite = core.isRoomFavorite()
        val topSid = RoomCore.getInstance().currentTopSid
        val subSid = RoomCore.getInstance().currentSubSid
        // favorite is read once: it picks unfavorite or favorite, and on success it is flipped in
        // the core and picks the cancel or success event; failures only log.
        addDisposable((if (favorite) core.unfavoriteRoom(topSid, subSid) else core.favoriteRoom(topSid, subSid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseEntity> { t ->
                    LogUtil.info(TAG, "like favorite=$favorite result: $t")
                    if (t.isSuccess) {
                        core.setRoomFavorite(!favorite)
                        EventCenter.getInstance().post(if (favorite) ChannelLikeCancelEventArgs() else ChannelLikeSuccessEventArgs())
                    }
                }, Consumer<Throwable> { e -> LogUtil.info(TAG, "like error: $e") }))
    }

    // the more menu's 举报, as the fast-date top bar's 举报房间
    @BusEvent(scheduler = 2)
    fun onChannelReportBtnClick(args: ChannelReportBtnClickEventArgs) {
        // Only shows a success toast; no request is sent from here.
        toast(getString(R.string.str_report_success))
    }

    // the more menu's 离开: leaves the channel, then closes the room's activity
    @BusEvent(scheduler = 2)
    fun onChannelLeaveBtnClick(args: ChannelLeaveBtnClickEventArgs) {
        // Leaves the channel before finishing the activity; the activity's teardown then reaches
        // onDestroyView.
        RoomCore.getInstance().leaveChannel()
        activity?.finish()
    }

    @BusEvent(scheduler = 2)
    fun onUpdateMicQueue(args: ChannelMicStateUpdateMicQueueEventArgs) {
        LogUtil.debug(TAG, "updateCurrentChannelMicQueue micList=${args.micList} oldTopUid=${args.oldTopUid} newTopUid=${args.newTopUid} changeTop=${args.changeTop}")
        // Both mic-list events give every listed uid except the anchor the core's current mic
        // ability.
        val top = CoreFactory.getCore(ICloudGameCore::class.java).getMicAbility()
        updateUsersAbility(args.micList, top)
    }

    @BusEvent(scheduler = 2)
    fun onOtherMicListChange(args: ChannelMicStateOtherMicListChangeEventArgs) {
        LogUtil.debug(TAG, "updateOtherMicQueue micList=${args.micList} oldTopUid=${args.oldTopUid} newTopUid=${args.newTopUid} changeTop=${args.changeTop}")
        val top = CoreFactory.getCore(ICloudGameCore::class.java).getMicAbility()
        updateUsersAbility(args.micList, top)
    }


    @CoreEvent(coreClientClass = IRoomClient::class, threadMode = ThreadMode.UI)
    fun updateAudioVolumeList(audioVolumeList: List<AudioVolume>) {
        LogUtil.debug(TAG, "updateAudioVolumeList audioVolumeList= $audioVolumeList")
        // Only uids from the volume entries are used; an empty list leaves uidList empty, so no
        // ability changes.
        val uidList = ArrayList<Long>()
        if (!EmptyUtils.isEmptyCollection(audioVolumeList)) {
            for (item in audioVolumeList) {
                uidList.add(item.uid)
            }
        }
        updateUsersAbility(uidList, CoreFactory.getCore(ICloudGameCore::class.java).getMicAbility())
    }

    override fun onLiveInfoAdded(liveInfoList: List<LiveInfo>?) {

        // Only the first arrival builds a view; later ones return while videoView is set.
        if (videoView != null) {
            return
        }
        // 需要等 频道页activity destroy 后才开流
        prepareVideoView()


    }

    private fun prepareVideoView() {
        // Waits only while the user is in a room and the channel page is not yet destroyed;
        // otherwise the view is built at once.
        if(RoomUtils.getInstance().isInRoom() && !channelActivityDestroyed ){
            LogUtil.info(TAG, "waitChannelActivityDestroyCountDownTimer start")
            waitTimer?.cancel()
            // Checks every 100 ms for up to 5000 ms. Whichever comes first, the destroyed flag or
            // the end of the wait, builds the view, and the cancel in onTick stops onFinish from
            // building it a second time.
            waitTimer = object : CountDownTimer(5000L, 100L) {
                override fun onFinish() {
                    LogUtil.info(TAG, "waitChannelActivityDestroyCountDownTimer onFinish")
                    createVideoView()
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (isChannelActivityDestroyed()) {
                        LogUtil.info(TAG, "waitChannelActivityDestroyCountDownTimer channelActivity destroy")
                        waitTimer?.cancel()
                        createVideoView()
                    }
                }
            }
            waitTimer?.start()
            // view!! assumes prepareVideoView runs only while the view exists; onDestroyView
            // cancels the timer.
            view!!.findViewById<FrameLayout>(R.id.cloud_game_video_container).setBackgroundResource(R.color.color_black)
            showLoading("加载中...")
        }else{
            createVideoView()
        }

    }

    private fun createVideoView() {

        LogUtil.infoFormat(TAG, "createVideoView use multiVideo = %s", YVideoViewLayout.isUseMultiVideoView())
        view!!.findViewById<FrameLayout>(R.id.cloud_game_video_container).setBackgroundResource(R.color.color_black)
        // An existing videoView is reused, but initVideo, setScaleMode and startVideo still run on
        // every call.
        if (videoView == null) {
            videoView = CloudGameVideoView(view!!.findViewById<FrameLayout>(R.id.cloud_game_video_container))
        }
        videoView?.initVideo()
        videoView?.setScaleMode(VideoScaleMode.ASPECT_FIT)

        val gameStartInfo = CoreFactory.getCore(ICloudGameCore::class.java).getEnterCloudGameArgs()
        val anchorUidTmp = gameStartInfo?.gameHost?.hostProp?.get("anchorUid")
        // An empty anchorUid plays with DefaultVideoViewParam(0); otherwise the anchor's stream is
        // played and the uid is also handed to GameRttTimeCore, parsed with safeParseLong unlike
        // the toLong used elsewhere.
        if (EmptyUtils.isEmptyString(anchorUidTmp)) {
            videoView?.startVideo(DefaultVideoViewParam(0))
        } else {
            val anchorUid = StringUtils.safeParseLong(anchorUidTmp)
            GameRttTimeCore.setAnchorUid(anchorUid)
            videoView?.startVideo(UserUidVideoViewParam(anchorUid))
        }

        val videoContainer = view!!.findViewById<FrameLayout>(R.id.cloud_game_video_container)
        videoContainer.setClickable(true)
    }

    private fun releaseVideoView(){
        // Clears the container and its background. The pull is stopped only if a view existed, so
        // a second call leaves the stream core alone.
        videoView?.release()
        view?.findViewById<FrameLayout>(R.id.cloud_game_video_container)?.removeAllViews()
        view!!.findViewById<FrameLayout>(R.id.cloud_game_video_container).background = null
        if (videoView != null) {
            CoreFactory.getCore(ICloudGameStreamCore::class.java).stopCloudGamePull()
            videoView = null
        }
    }

    fun getVideoView(): CloudGameVideoView? {
        return videoView
    }

    fun getScaleLayout(): ScaleRelativeLayout? {
        return view?.findViewById(R.id.scale_relativelayout)
    }


    /**
     * Kept as one instance so onDestroyView can remove pending restarts posted by
     * showConnectingAndRestore.
     */
    private val restartVideoRunnable = Runnable { restartGameVideo() }

    private fun restartGameVideo() {
        // Stops the old pull and re-sends the stored group id before pulling again with the saved
        // topSid and anchorUid.
        CoreFactory.getCore(ICloudGameStreamCore::class.java).stopCloudGamePull()
        IMediaVideoSDK.instance().getLiveSdk().liveSetAvpGroupId(avpGroupId)
        if (topSid > 0L) {
            CoreFactory.getCore(ICloudGameStreamCore::class.java).startCloudGamePull(topSid, topSid, anchorUid)
        }
        CoreFactory.getCore(ICloudGameStreamCore::class.java).addLiveStreamListener(this)
        // The old view is released and nulled before prepareVideoView, so createVideoView builds a
        // fresh one rather than reusing it.
        videoView?.release()
        videoView = null
        view?.findViewById<FrameLayout>(R.id.cloud_game_video_container)?.removeAllViews()
        //重新走显示视频流流程
        val liveInfoList = CoreFactory.getCore(ICloudGameStreamCore::class.java).getLiveInfoList()
        if (!EmptyUtils.isEmptyCollection(liveInfoList)) {
            prepareVideoView()
        }


        //获取画质等级
        if (CoreFactory.getCore(ICloudGameCore::class.java).isYYCloudGame()) {
            // Sends the same quality request as initYYCloudGame, but with the restart consumers.
            addDisposable(CoreManager.getCore(ICloudGameCore::class.java).sendVideoQualityReq(16)
                    .adnj(RestartVideoQualitySetConsumer, RestartVideoQualityErrorConsumer))
        }
    }

    private fun showConnectingAndRestore() {
        // Each call posts another restart 500 ms later; the connecting text stays until
        // onGameVideoStart hides it.
        showLoading(resources.getString(R.string.str_connecting))
        getHandler().postDelayed(restartVideoRunnable, 500L)
    }

    /**
     * Gives the users of the mic queue the ability level top.
     */
    fun refreshMicQueueAbility(top: Int) {
        // Takes the uids from the room core's mic queue; updateUsersAbility still skips the
        // anchor.
        updateUsersAbility(CoreFactory.getCore(IPcGameRoomCore::class.java).getMicQueueUids(), top)
    }

    /**
     * Gives each user of the list (the anchor aside) the ability level.
     */
    private fun updateUsersAbility(uidList: MutableList<Long>, ability: Int) {
        val gameStartInfo = CoreFactory.getCore(ICloudGameCore::class.java).getEnterCloudGameArgs()
        val anchorUidTmp = gameStartInfo?.gameHost?.hostProp?.get("anchorUid")
        // Read from the core's enter-game arguments on each call rather than from the anchorUid
        // field; an empty value gives 0, which turns off the skip below.
        val anchorUid = if (EmptyUtils.isEmptyString(anchorUidTmp)) 0L else anchorUidTmp!!.toLong()
        // The anchor is skipped so sendAnchorStatus alone sets the anchor's ability level, and
        // every other uid gets ability; the list itself (the core's queue) is left as it is.
        for (uid in uidList) {
            if (anchorUid > 0L && uid == anchorUid) continue
            UserStreamManager.getInstance().updateUserAbility(uid, ability)
        }
    }

    /**
     * 发送主播能力
     */
    private fun sendAnchorStatus() {
        val gameStartInfo = CoreFactory.getCore(ICloudGameCore::class.java).getEnterCloudGameArgs()
        val anchorUidTmp = gameStartInfo?.gameHost?.hostProp?.get("anchorUid")
        // An empty or zero anchor uid means no ability update is sent.
        val anchorUid = if (EmptyUtils.isEmptyString(anchorUidTmp)) 0L else anchorUidTmp!!.toLong()
        val top = CoreFactory.getCore(ICloudGameCore::class.java).getAnchorAbility()
        if (anchorUid > 0L) {
            UserStreamManager.getInstance().updateUserAbility(anchorUid, top)
        }
    }

    override fun onLiveInfoRemoved(liveInfoList: List<LiveInfo>?) {
        //do nothing
    }

    override fun onLiveInfoChanged(addLiveInfoList: List<LiveInfo>?, removeLiveInfoList: List<LiveInfo>?) {
        //do nothing
    }

    override fun onDestroyView() {
        // Removed first so no onLiveInfoAdded can build a view after release; the restart runnable
        // and wait timer are cancelled next because both reach the view through view!!.
        CoreFactory.getCore(ICloudGameStreamCore::class.java).removeLiveStreamListener(this)
        releaseVideoView()
        dismissDialog()
        getHandler().removeCallbacks(restartVideoRunnable)
        waitTimer?.cancel()
        super.onDestroyView()
        // Bus events stop reaching this fragment only after the base teardown has run.
        eventBinder?.unBindEvent()
    }

}

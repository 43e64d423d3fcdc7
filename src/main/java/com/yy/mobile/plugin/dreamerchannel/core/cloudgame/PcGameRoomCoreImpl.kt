/*
 * Keeps the client-side state of a PC game room channel and turns it into EventCenter events and
 * chat messages. That state covers the mic queue, the multi-mic list, the mic countdowns, the
 * heartbeat, room detail, and the favorite and speaking-ban flags. Mic SDK events enter through
 * onChannelMicStatusEvent, which runs a per-type branch and then reloads the queue. micListValue
 * is therefore the shared state read by the main-handler timers and by closeOwnMicIfNotAllowed.
 * onJoinChannelSuccess starts the queries, asks for the mic list after 500 ms and reports the own
 * entrance after 3 s. Heartbeats begin with the first mic event, and resetChannelState, called on
 * leave, clears the per-channel state.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import android.annotation.SuppressLint
import android.os.Looper
import android.os.SystemClock
import androidx.collection.LongSparseArray

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.notification.ThreadMode
import com.yy.common.util.BasicConfig
import com.yy.core.base.BaseApiImpl
import com.yy.core.channel.ChannelInfo
import com.yy.core.channel.ChannelState
import com.yy.core.channel.MobileChannelInfo
import com.yy.core.channel.MobileChannelInfo.SpeakModal
import com.yy.core.channel.basechannel.ChannelUserInfo
import com.yy.core.channel.entity.GameRoomPunishInfo
import com.yy.core.channel.entity.GameUserAudioEnableInfo
import com.yy.core.channel.eventargs.ChannelGameRoomPunishEventArgs
import com.yy.core.channel.eventargs.ChannelGameRoomQueryPunishEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateControlMicEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateDisableEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateDragAddMicEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateFirstAddMicEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateFirstMicStopUpdateClockEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateFirstMicUpdateClockEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateFirstSyncEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateIsClearEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateIsLeaveEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateIsMutiEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateMicKickEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateMicMutiInviteEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateMicMutiReplyMutiInviteEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateMutiListEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateOtherMicListChangeEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateStopClockEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateTurnEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateUpMicOperaFailedEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateUpdateMicQueueEventArgs
import com.yy.core.cloudgame.IGameCenter
import com.yy.core.cloudgame.bean.GameInfoBean
import com.yy.core.cloudgame.bean.GetCategoryGameListResponse
import com.yy.core.ent.peiwan.function.IRoomClient
import com.yy.core.media.channel.AudioVolume
import com.yy.core.media.channel.IMediaCore
import com.yy.core.profile.IProfileCore
import com.yy.core.room.ChannelMessage
import com.yy.core.room.IRoomV2Core
import com.yy.core.room.RoomLiveInfoChangedEventArgs
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.mobile.EventCenter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameRoomDetailInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameRoomHeartBeatInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameUserEnterInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryGameRoomDetailResult
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryRoomCollectStatusInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryTemplateIdInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRoomCollectStatusEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRoomDetailInfoBroadCastEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRoomDetailInfoEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomService
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomV2Core
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.ChannelOfficialInfoEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnChannelBroadcastTextEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.utils.RoomUtils
import com.yy.mobile.sdkwrapper.yylive.SessMicInfo
import com.yy.mobile.sdkwrapper.yylive.SessMicSdk
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusAddEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusBatchAddEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusBatchLeaveEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusEventWrapper
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusDoubleTimeEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusForbiddenEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusInvitedEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusKickAllEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusKickEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusMuteEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusOperFailedEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusPullPeopleEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusReplyInvitedEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusTopLeaveEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusTurnEventArgs
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusEventArgs
import com.yy.mobile.util.CommonUtils
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.MainThreadHandler
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.TaskExecutor
import com.garvato.core.CoreEvent
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager
import com.garvato.core.ICoreManagerBase
import com.garvato.core.basechannel.IChannelLinkClient
import com.yyproto.util.StringUtils

import io.reactivex.Observable
import io.reactivex.dwm
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
@DartsRegister(dependent = IPcGameRoomCore::class)
class PcGameRoomCoreImpl : BaseApiImpl(), IPcGameRoomCore {

    /**
     * Every countdown and clock tick is posted through this handler, so the ticks run on the main
     * looper and removeCallbacks with the same runnable cancels the next one.
     */
    private val mainHandler = MainThreadHandler(Looper.getMainLooper())
    private var eventBinder: EventBinder? = null
    /**
     * Set in the interval observer's onSubscribe. While it is non-null a heartbeat loop is
     * running, and startHeartBeatTask will not start a second one.
     */
    private var heartBeatDisposable: Disposable? = null
    /**
     * The latest heartbeat reply. Its courier flag picks the loop interval and decides whether
     * online-user entrances are reported.
     */
    private var heartBeatInfo: GameRoomHeartBeatInfo? = null
    /**
     * Becomes true only when a heartbeat reply starts the loop, and false again in
     * cancelHeartBeatTask. While it is false, every mic event either sends a heartbeat or
     * schedules delayHeartBeatTask.
     */
    private var heartBeatStarted = false
    /**
     * True for SELF_JOIN_TIMEOUT_SECONDS after the own entrance report. During that window
     * reportEntranceUidsIfCourier drops the own uid from its lists.
     */
    private var selfJoinPending = false
    /**
     * Lets ChannelMicStateFirstSyncEventArgs be posted by the mic status handler once per channel.
     */
    private var hasSynced = false
    private var floatingWindowShown = false
    /**
     * The own answer to a multi-mic invite. It is set by the reply event or by
     * setMultiMicInviteAccepted, and cleared whenever a non-empty multi-mic list lacks the own
     * uid, on kick-all and on reset.
     */
    private var isInviteAccepted = false
    /**
     * Whether the own uid was in the last multi-mic list read by updateMutiMicList.
     */
    private var isMultiMic = false
    /**
     * Set by the punish broadcast, replaced by each successful querySpeakingBan reply and cleared
     * by resetChannelState.
     */
    private var speakDisabled = false
    /**
     * Counts failed room-detail queries in a row. Any successful reply sets it back to 0.
     */
    private var queryRetryCount = 0
    /**
     * The bracketed channel name of the last welcome message, used by onGetTopChannelInfo to skip
     * repeats.
     */
    private var lastChannelTitle: String? = null
    private var gameRoomDetailInfo: GameRoomDetailInfo? = null
    private var collectStatusInfo: QueryRoomCollectStatusInfo? = null
    /**
     * Filled page by page by queryAllGameList from init. It is never cleared, so it stays the same
     * across channels.
     */
    private var allGameList: MutableList<GameInfoBean> = mutableListOf()
    /**
     * The current mic queue, head first; the head is the user on the first mic. Handlers rebuild
     * it whole with clear and addAll, never by patching single entries.
     */
    private var micListValue = LinkedList<Long>()
    /**
     * Maps a uid to its last successful enter broadcast, including the own uid and other channels.
     * resetChannelState does not clear it.
     */
    private var userEnterMap: ConcurrentHashMap<Long, GameUserEnterInfo> = ConcurrentHashMap()
    /**
     * Multi-mic members, keyed and valued by uid. Whenever the multi-mic list is non-empty it also
     * holds the queue head.
     */
    private var mutiMicMap: LongSparseArray<Long> = LongSparseArray()
    /**
     * Maps a uid to the turn time given for that user. It is written on turn, mute-release,
     * double-time, sync and top-leave events.
     */
    private var micTurnMap: LongSparseArray<Long> = LongSparseArray()
    /**
     * The last speak mode seen by updateMobileChannelInfo. It is null until the first call per
     * channel, and that null is what triggers the mode tip.
     */
    private var speakModal: SpeakModal? = null

    // 加麦后的倒计时
    private var joinCountdownSeconds = 0
    /**
     * Re-posts itself on mainHandler once per second. The removeCallbacks calls in
     * startJoinCountdown and stopJoinCountdown therefore cancel the pending tick.
     */
    private val joinCountdownTask = object : TaskExecutor.TipRunnable() {
        override fun run() {
            // This is a 10-tick countdown at one second per tick, started by startJoinCountdown.
            // It ends early if the mic queue becomes empty, and the stop event always reports 0.
            if (joinCountdownSeconds > 0 && micListValue.size > 0) {
                // Started at 10, the runs at about 0 s through 9 s bring the value down to 0. The
                // eleventh run, about 10 s after the start, takes the else branch and posts the
                // stop event.
                joinCountdownSeconds--
                mainHandler.postDelayed(this, 1000)
                Logger.debug(TAG, "joinTopMicTask  current interval=$joinCountdownSeconds")
            } else {
                joinCountdownSeconds = 0
                Logger.debug(TAG, "joinTopMicTask is topMicInterval is 0")
                mainHandler.removeCallbacks(this)
                EventCenter.getInstance().post(ChannelMicStateStopClockEventArgs(joinCountdownSeconds))
            }
        }
    }

    // 首麦计时器
    private var inTopMicInterval: Long = 0
    /**
     * The length in seconds the current clock started with. The remaining time is derived from it
     * and the start time, not counted down.
     */
    private var inTopMicIntervalTotalTime: Long = 0
    /**
     * Taken from elapsedRealtime, which keeps counting through sleep and ignores wall-clock
     * changes.
     */
    private var inTopMicIntervalStartTime: Long = 0L
    /**
     * The clock for the first mic's turn. It ends when the time runs out or the queue is empty,
     * and it pauses while an admin controls the mic.
     */
    private val inTopMicIntervalClockTask = object : TaskExecutor.TipRunnable() {
        override fun run() {
            if (inTopMicInterval > 0 && micListValue.size > 0) {
                val currentTime = SystemClock.elapsedRealtime()
                // Recomputing from the start keeps a late tick from adding drift. E.g. a total of
                // 60 with 30 500 ms elapsed gives 60 - 30 = 30, since the Long division truncates.
                inTopMicInterval = inTopMicIntervalTotalTime - (currentTime - inTopMicIntervalStartTime) / 1000
                EventCenter.getInstance().post(ChannelMicStateFirstMicUpdateClockEventArgs(inTopMicInterval))
                // Under admin control the clock stops after posting this value. The mute-release
                // branch of the mic status handler starts it again with a new time.
                if (RoomCore.getInstance().currentChannelInfo.isControlMic) {
                    mainHandler.removeCallbacks(this)
                    Logger.debug(TAG, "inTopMicIntervalClockTask isControlMic=true")
                } else {
                    mainHandler.postDelayed(this, 1000)
                }
                // Once one second or less is left, the mic close is scheduled 1200 ms later, just
                // after the final tick would have expired. It is posted on every tick that reaches
                // this point, so closeOwnMicIfNotAllowed may run more than once.
                if (inTopMicInterval <= 1L) {
                    mainHandler.postDelayed(Runnable { closeOwnMicIfNotAllowed() }, 1200)
                }
            } else {
                // Reached when the time is used up, including values below 0 after a late tick, or
                // when the queue is empty. It closes the own mic if the user may not keep it, then
                // posts 0 to both clock events.
                Logger.info(TAG, "inTopMicIntervalClockTask is stop inTopMicInterval = $inTopMicInterval")
                inTopMicInterval = 0
                closeOwnMicIfNotAllowed()
                EventCenter.getInstance().post(ChannelMicStateFirstMicUpdateClockEventArgs(inTopMicInterval))
                EventCenter.getInstance().post(ChannelMicStateFirstMicStopUpdateClockEventArgs(inTopMicInterval))
                mainHandler.removeCallbacks(this)
            }
        }
    }

    /**
     * The deferred first heartbeat for a mic event that arrived before the channel was joined. It
     * sends nothing if the state is still not In_Channel when it runs, and cancelHeartBeatTask
     * removes it.
     */
    private val delayHeartBeatTask = object : TaskExecutor.TipRunnable() {
        override fun run() {
            Logger.info(TAG, "delayHeartBeatTask  ChannelState=${RoomCore.getInstance().channelState}")
            if (RoomCore.getInstance().channelState == ChannelState.In_Channel) {
                sendHeartBeatPackage()
            }
        }
    }

    /**
     * Runs JOIN_BROADCAST_DELAY_MS after a join. It reports the own uid as entered and opens the
     * window in which courier reports skip that uid. A logged-out user sends nothing.
     */
    private val joinChannelBroadcastTask = object : TaskExecutor.TipRunnable() {
        override fun run() {
            Logger.info(TAG, "joinChannelBroadcastTask checkNeedReqMicChangeBroadcast  delay 3s uid=${LoginUtil.getUid()}")
            if (LoginUtil.isLoggedIn()) {
                val uids = ArrayList<Long>()
                uids.add(LoginUtil.getUid())
                reportEntranceUids(uids)
                startSelfJoinTimeoutTask()
            }
        }
    }

    /**
     * Shared by the control and disable handlers, which set its String param right before each
     * delayed run. Only one notice can be pending at a time.
     */
    private val appendMicStateMessageTask = object : TaskExecutor.TipRunnable() {
        override fun run() {
            sendAdminMicNotice(getParam() as String)
        }
    }

    init {
        ICoreManagerBase.registerClient(this)
        // None of these three broadcast subscriptions is disposed anywhere in this class, so they
        // stay for the life of the instance.
        SmartFlyper.getInstance().create(IPcGameRoomService::class.java)
            .onGameRoomDetailResult(object : SmartObserverResult<QueryGameRoomDetailResult>() {
                override fun onNext(result: QueryGameRoomDetailResult) {
                    Logger.info(TAG, "roomDetailInfoChangeBroadcast result=$result")
                    if (result.result == 0) {
                        // A pushed room detail replaces the cache just as queryRoomDetail does. It
                        // is posted as the broadcast variant of the detail event, followed by a
                        // live-info event built from the same detail.
                        gameRoomDetailInfo = result.channelInfo
                        EventCenter.getInstance().post(GameRoomDetailInfoBroadCastEventArgs(gameRoomDetailInfo))
                        EventCenter.getInstance().post(RoomLiveInfoChangedEventArgs(RoomUtils.toSmallLiveInfoFromGameRoom(gameRoomDetailInfo)))
                    }
                }
            })
        SmartFlyper.getInstance().create(IPcGameRoomService::class.java)
            .onGameUserEnter(object : SmartObserverResult<GameUserEnterInfo>() {
                override fun onNext(result: GameUserEnterInfo) {
                    Logger.debug(TAG, "userEnterBroadcast result=$result")
                    if (result.result == 0) {
                        // A chat entry is added only for another user in the current channel who
                        // has a nick and a positive uid. The own entrance is shown by
                        // sendSelfEnterMessage instead.
                        if (result.uid != LoginUtil.getUid() && getChannelTopSid() == result.topSid &&
                            getChannelSubSid() == result.subSid &&
                            !CommonUtils.isEmpty(result.nick) && result.uid > 0
                        ) {
                            sendUserEnterMessage(result)
                        }
                        // Stored for every successful result whatever its channel, so
                        // getGameUserEnterInfo can answer for the own uid as well.
                        userEnterMap.put(result.uid, result)
                    }
                }
            })
        SmartFlyper.getInstance().create(IPcGameRoomService::class.java)
            .onGameRoomPunish(object : SmartObserverResult<GameRoomPunishInfo>() {
                override fun onNext(result: GameRoomPunishInfo) {
                    Logger.debug(TAG, "gameRoomPunishBroadcast result=$result")
                    // The flag is set without looking at the punish payload. Only a
                    // querySpeakingBan reply or resetChannelState clears it.
                    speakDisabled = true
                    EventCenter.getInstance().post(ChannelGameRoomPunishEventArgs(result))
                }
            })
        // Game list paging starts once per instance, from index 0.
        queryAllGameList(0)
        // The binder is created once and then binds the @BusEvent handlers of this instance.
        if (eventBinder == null) eventBinder = `PcGameRoomCoreImpl$$EventBinder`()
        eventBinder!!.bindEvent(this)
    }

    /**
     * Loads the game list page by page, asking again from the current list size until the list
     * holds the reported total. E.g. with a total of 250 and 100 items per reply, requests start
     * at 0, 100 and 200. A reply with a non-zero result ends the paging, and errors go to
     * GameListErrorLogger.
     */
    private fun queryAllGameList(startIndex: Int) {
        CoreFactory.getCore(IGameCenter::class.java).getCategoryGameList(0, 1, 100, startIndex)
            .subscribeOn(Schedulers.ajlm())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<GetCategoryGameListResponse> { response ->
                Logger.infoFormat(
                    TAG, "get all gameList success, result = %d, msg = %s",
                    *arrayOf<Any?>(
                        response.result,
                        response.msg
                    )
                )
                if (response.result == 0) {
                    allGameList.addAll(response.datas)
                    if (allGameList.size < response.total) {
                        queryAllGameList(allGameList.size)
                    }
                }
            }, GameListErrorLogger)
    }

    /**
     * Null until a detail query or push succeeds, and again after resetChannelState.
     */
    override fun getGameRoomDetail(): GameRoomDetailInfo? = gameRoomDetailInfo

    override fun getGameUserEnterInfo(uid: Long): GameUserEnterInfo? = userEnterMap.get(uid)

    /**
     * A topSid of 0 is rejected with only a log line. A success caches the detail and posts it
     * twice, as the detail event and as a live-info event. Every error posts a failed placeholder
     * detail, built from -1 and a failure text, including errors that lead to a retry.
     */
    override fun queryRoomDetail(topSid: Long, subSid: Long) {
        if (topSid == 0L) {
            Logger.warn(TAG, "queryRoomDetailInfoAsync channel not valid topSid = $topSid, subSid = $subSid")
            return
        }
        SmartFlyper.getInstance().create(IPcGameRoomService::class.java)
            .queryGameRoomDetail(topSid, subSid).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer<QueryGameRoomDetailResult> { result ->
                    Logger.info(TAG, "queryRoomDetailInfoAsync success : $result")
                    queryRetryCount = 0
                    if (result != null && result.result == 0) {
                        gameRoomDetailInfo = result.channelInfo
                        EventCenter.getInstance().post(GameRoomDetailInfoEventArgs(result.channelInfo))
                        EventCenter.getInstance().post(RoomLiveInfoChangedEventArgs(RoomUtils.toSmallLiveInfoFromGameRoom(result.channelInfo)))
                    }
                },
                Consumer<Throwable> { e ->
                    Logger.info(TAG, "queryRoomDetailInfoAsync failed : $e")
                    // The count goes up after the retry is issued, so one query plus at most three
                    // retries run. E.g. after three errors in a row the count is 3 and the fourth
                    // error stops retrying. Only a success resets the count.
                    if (queryRetryCount < 3) {
                        queryRoomDetail(topSid, subSid)
                        queryRetryCount++
                    }
                    EventCenter.getInstance().post(GameRoomDetailInfoEventArgs(GameRoomDetailInfo(-1, "请求失败")))
                }
            )
    }

    /**
     * Returns 0 while no room detail is cached.
     */
    override fun getRoomOwnerUid(): Long {
        val info = gameRoomDetailInfo
        return if (info != null) {
            info.ow.uid
        } else {
            0L
        }
    }

    /**
     * Read from IRoomV2Core on each call, so heartbeats and entrance reports carry the channel
     * current at send time.
     */
    override fun getChannelTopSid(): Long {
        return CoreFactory.getCore(IRoomV2Core::class.java).currentTopSid
    }

    override fun getChannelSubSid(): Long {
        return CoreFactory.getCore(IRoomV2Core::class.java).currentSubSid
    }

    /**
     * The service stream is returned as it is, with no scheduler set and no caching here.
     */
    override fun queryTemplateId(topSid: Long, subSid: Long): dwm<QueryTemplateIdInfo> {
        return SmartFlyper.getInstance().create(IPcGameRoomService::class.java)
            .queryTemplateId(topSid, subSid)
    }

    override fun updateGameRoomInfo(topSid: Long, subSid: Long, name: String, gameId: Int): dwm<BaseEntity> {
        return SmartFlyper.getInstance().create(IPcGameRoomService::class.java)
            .updateGameRoomInfo(topSid, subSid, name, gameId)
    }

    /**
     * A reply replaces the cached status and is posted. Errors go to RoomCollectStatusErrorLogger
     * and leave the cache unchanged.
     */
    override fun queryFavoriteStatus(topSid: Long, subSid: Long) {
        SmartFlyper.getInstance().create(IPcGameRoomService::class.java)
            .queryRoomCollectStatus(topSid, subSid)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer<QueryRoomCollectStatusInfo> { info ->
                    Logger.info(TAG, "queryRoomCollectStatus success $info")
                    collectStatusInfo = info
                    EventCenter.getInstance().post(GameRoomCollectStatusEventArgs(collectStatusInfo))
                },
                RoomCollectStatusErrorLogger)
    }

    /**
     * Only patches the cached status, and does nothing before the first successful
     * queryFavoriteStatus. favoriteRoom and unfavoriteRoom do not call it.
     */
    override fun setRoomFavorite(favorite: Boolean) {
        collectStatusInfo?.favorite = favorite
    }

    /**
     * False while no status has been cached.
     */
    override fun isRoomFavorite(): Boolean {
        return collectStatusInfo?.favorite ?: false
    }

    /**
     * The local favorite flag is left alone here. The result stream goes straight back to the
     * caller.
     */
    override fun favoriteRoom(topSid: Long, subSid: Long): dwm<BaseEntity> {
        return SmartFlyper.getInstance().create(IPcGameRoomService::class.java)
            .collectRoom(topSid, subSid)
    }

    override fun unfavoriteRoom(topSid: Long, subSid: Long): dwm<BaseEntity> {
        return SmartFlyper.getInstance().create(IPcGameRoomService::class.java)
            .uncollectRoom(topSid, subSid)
    }

    /**
     * Only a successful reply replaces speakDisabled and is posted. Failures keep the current
     * value and go to UserAudioDisableErrorLogger.
     */
    override fun querySpeakingBan() {
        SmartFlyper.getInstance().create(IPcGameRoomService::class.java).queryGameUserAudioEnable()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer<GameUserAudioEnableInfo> { info ->
                    Logger.info(TAG, "queryUserAudioDisable =$info")
                    if (info.isSuccess) {
                        speakDisabled = info.disableSpeaking
                        EventCenter.getInstance().post(ChannelGameRoomQueryPunishEventArgs(info))
                    }
                },
                UserAudioDisableErrorLogger)
    }

    override fun isSpeakingBanned(): Boolean {
        return speakDisabled
    }

    override fun setFloatingWindowShown(shown: Boolean) {
        floatingWindowShown = shown
    }

    override fun isFloatingWindowShown(): Boolean = floatingWindowShown

    /**
     * Closes the signed-in user's own mic (the media core's) when the user may not speak now. In
     * mic-queue mode a user without admin power keeps it only on the first mic while no admin controls
     * the mic, an admin only on the first mic or with free voice; in the other modes it is closed.
     */
    private fun closeOwnMicIfNotAllowed() {
        // Any channel mode other than the mic queue reaches the final else and closes the mic.
        if (RoomCore.getInstance().currentChannelInfo.channelMode == ChannelInfo.ChannelMode.MicQueue_Mode) {
            if (!RoomCore.getInstance().channelLoginUserPowerInfo.isChannelAdmin(
                    RoomCore.getInstance().currentChannelInfo.topSid,
                    RoomCore.getInstance().currentChannelInfo.subSid
                )
            ) {
                // For a user without admin power, admin mic control closes the mic even when that
                // user is on the first mic.
                if (RoomV2Core.getInstance().currentChannelInfo.isControlMic) {
                    Logger.info(TAG, "adminCloseMic: closeChannelMic")
                    RoomCore.getInstance().closeChannelMic()
                } else if (micListValue.size <= 0 || micListValue.get(0) != LoginUtil.getUid()) {
                    Logger.info(TAG, "adminCloseMic: closeChannelMic")
                    RoomCore.getInstance().closeChannelMic()
                }
            } else if (micListValue.size == 0 || micListValue.get(0) != LoginUtil.getUid()) {
                if (!RoomCore.getInstance().channelLoginUserPowerInfo.isFreeVoice) {
                    Logger.info(TAG, "adminCloseMic: isFreeVoice")
                    RoomCore.getInstance().closeChannelMic()
                }
            }
        } else {
            Logger.info(
                TAG,
                "adminCloseMic mode=" + RoomCore.getInstance().currentChannelInfo.channelMode.toString()
            )
            RoomCore.getInstance().closeChannelMic()
        }
    }


    /**
     * Rebuilds mutiMicMap from the SDK's multi-mic list for the event's topSid and posts the map
     * at the end in every case. If a non-empty list lacks the own uid, the invite and multi flags
     * are reset and the mic may be closed. An empty list resets those flags only when allowClear
     * is true; the map is cleared either way.
     */
    private fun updateMutiMicList(tag: String, args: MicStatusEventArgs, allowClear: Boolean) {
        val micMultiUserList = SessMicInfo.create(2, args.topSid)
        val list = micMultiUserList.uids
        Logger.info(TAG, "[onUpdateMaixu]=> " + tag + " [SessMutiMicInfo] maixu SessMutiMicInfo.uids.size = " + list.size)
        mutiMicMap.clear()
        if (list.size > 0) {
            if (micListValue.size > 0) {
                // Adds the queue head as micListValue holds it at call time. The common tail of
                // the mic handler reloads the queue first, so it gets the new head.
                mutiMicMap.put(micListValue.get(0), micListValue.get(0))
            }
            for (uid in list) {
                mutiMicMap.put(uid!!, uid)
            }
            if (list.contains(LoginUtil.getUid())) {
                isMultiMic = true
            } else {
                isMultiMic = false
                isInviteAccepted = false
                //关闭麦状态
                closeOwnMicIfNotAllowed()
            }
            EventCenter.getInstance().post(ChannelMicStateIsMutiEventArgs(LoginUtil.getUid(), isMultiMic))
        } else if (allowClear) {
            isMultiMic = false
            isInviteAccepted = false
            closeOwnMicIfNotAllowed()
            EventCenter.getInstance().post(ChannelMicStateIsMutiEventArgs(LoginUtil.getUid(), isMultiMic))
        }
        Logger.info(TAG, "[onUpdateMaixu]=>" + tag + " [channelMicStateisMutiList] micMutiList.size = " + mutiMicMap.size())
        EventCenter.getInstance().post(ChannelMicStateMutiListEventArgs(mutiMicMap))
    }

    /**
     * Restarts the countdown at 10 and runs the first tick at once. Removing the task first keeps
     * only one tick chain alive.
     */
    private fun startJoinCountdown() {
        joinCountdownSeconds = 10
        mainHandler.removeCallbacks(joinCountdownTask)
        mainHandler.post(joinCountdownTask)
    }

    /**
     * Stops without posting the stop-clock event that the task posts when it ends by itself.
     */
    private fun stopJoinCountdown() {
        joinCountdownSeconds = 0
        mainHandler.removeCallbacks(joinCountdownTask)
    }

    /**
     * Starts the first-mic clock for interval seconds. An interval of 0 or less only stores the
     * value and cancels any running clock, with no tick and no stop events.
     */
    private fun startInTopMicIntervalClock(interval: Long) {
        inTopMicIntervalStartTime = SystemClock.elapsedRealtime()
        inTopMicInterval = interval
        inTopMicIntervalTotalTime = inTopMicInterval
        mainHandler.removeCallbacks(inTopMicIntervalClockTask)
        if (interval > 0) {
            mainHandler.post(inTopMicIntervalClockTask)
        }
        Logger.info(
            TAG,
            "startInTopMicIntervalClockTask--inTopMicInterval=" + inTopMicInterval + " inTopMicIntervalTotalTime = " + inTopMicIntervalTotalTime
        )
    }

    /**
     * Stops without posting clock events and without closing the mic.
     */
    private fun stopInTopMicIntervalClock() {
        inTopMicInterval = 0
        mainHandler.removeCallbacks(inTopMicIntervalClockTask)
        Logger.info(TAG, "stopInTopMicIntervalClockTask")
    }

    private fun toMicTimeSeconds(seconds: Int): Long {
        return TimeUtils.toLongTime(seconds)
    }

    /**
     * Called for each heartbeat reply. It stores the reply and starts a repeating heartbeat only
     * if none is running, so a later reply's interval or courier change does not retime a running
     * loop. Courier replies use their nextInterval and others use 15 s. E.g. a first reply with
     * courier set and nextInterval 30 gives a heartbeat every 30 s until cancelHeartBeatTask.
     */
    private fun startHeartBeatTask(info: GameRoomHeartBeatInfo) {
        heartBeatInfo = info
        val interval = if (isCourier()) info.nextInterval else DEFAULT_HEART_BEAT_INTERVAL
        if (heartBeatDisposable == null) {
            heartBeatStarted = true
            Logger.info(TAG, "startHeartBeatTask interval =$interval")
            // Observable.interval calls onSubscribe during subscribe, so heartBeatDisposable is
            // set before this method returns. The first tick comes one interval after the start.
            Observable.interval(interval.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        heartBeatDisposable = d
                    }

                    override fun onNext(t: Long) {
                        sendHeartBeatPackage()
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Stops the loop and drops a pending deferred heartbeat. heartBeatInfo is kept, so isCourier
     * reports the last reply until a new one arrives.
     */
    private fun cancelHeartBeatTask() {
        Logger.info(TAG, "cancelHeartBeatTask")
        if (heartBeatDisposable != null && !heartBeatDisposable!!.isDisposed) {
            heartBeatDisposable?.dispose()
            heartBeatStarted = false
        }
        heartBeatDisposable = null
        TaskExecutor.removeRunnable(delayHeartBeatTask)
    }

    /**
     * False until a heartbeat reply has arrived.
     */
    private fun isCourier(): Boolean {
        return heartBeatInfo?.courier ?: false
    }

    private fun startSelfJoinTimeoutTask() {
        Logger.info(TAG, "startSelfJoinChannelBroadcastTimeOutTask start ")
        // Calling this again before the timer fires starts a second timer. The first one to fire
        // clears the flag.
        selfJoinPending = true
        // After SELF_JOIN_TIMEOUT_SECONDS the pending flag is cleared on the main thread. Until
        // then, reportEntranceUidsIfCourier leaves the own uid out of its requests, because
        // joinChannelBroadcastTask has just sent it.
        Observable.timer(SELF_JOIN_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Long) {
                selfJoinPending = false
                Logger.info(TAG, "startSelfJoinChannelBroadcastTimeOutTask end ")
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    /**
     * Sends one heartbeat for the current channel with the app version name, and the reply goes to
     * startHeartBeatTask. Errors go to HeartBeatErrorLogger and do not start a loop.
     */
    private fun sendHeartBeatPackage() {
        val versionName = VersionUtil.getLocalVer(
            BasicConfig.getInstance().appContext
        ).getVersionName()
        SmartFlyper.getInstance().create(IPcGameRoomService::class.java)
            .sendGameRoomHeartBeat(getChannelTopSid(), getChannelSubSid(), 2, versionName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<GameRoomHeartBeatInfo> { info ->
                Logger.debug(TAG, "gameRoomHeartBeat success : $info")
                info.isSuccess
                startHeartBeatTask(info)
            }, HeartBeatErrorLogger)
    }

    /**
     * Reports other users' entrances, but only while the last heartbeat reply marked this client
     * as courier. The list is copied on the main thread before the own uid may be removed, so the
     * caller's list is not touched. E.g. [7, 9] with own uid 7 during the pending window sends
     * [9], while [7] alone sends nothing.
     */
    private fun reportEntranceUidsIfCourier(uids: List<Long>) {
        if (isCourier() && !CommonUtils.isEmptyCollection(uids)) {
            mainHandler.post(Runnable {
                val list = ArrayList<Long>()
                list.addAll(uids)
                if (selfJoinPending && list.contains(LoginUtil.getUid())) {
                    list.remove(LoginUtil.getUid())
                    if (CommonUtils.isEmptyCollection(list)) {
                        Logger.info(TAG, "checkNeedReqMicChangeBroadcast delay 3s remove self return ")
                        return@Runnable
                    }
                }
                Logger.info(TAG, "checkNeedReqMicChangeBroadcast delay 3s uids=$list")
                reportEntranceUids(list)
            })
        }
    }

    /**
     * Sends the entrance report for the current channel, read at call time. Replies go to
     * UserEnterReportLogger and errors to RxUtils.errorConsumer.
     */
    private fun reportEntranceUids(uids: List<Long>) {
        val versionName = VersionUtil.getLocalVer(
            BasicConfig.getInstance().appContext
        ).getVersionName()
        SmartFlyper.getInstance().create(IPcGameRoomService::class.java)
            .notifyEnteranceUids(uids, getChannelTopSid(), getChannelSubSid(), 2, versionName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserEnterReportLogger, RxUtils.errorConsumer(TAG))
    }

    /**
     * Only exact mask values from 2 to 30 match. E.g. mask 14 (8 + 4 + 2) is accepted for roles
     * 66, 88, 100 and 101-255 but not for 25. A role outside the listed ones is never accepted.
     */
    private fun hasBroadcastPermission(audienceMask: Long): Boolean {
        if (!LoginUtil.isLoggedIn()) return false
        when (RoomCore.getInstance().userRole) {
            25 -> {
                return (audienceMask == 30L || audienceMask == 16L || audienceMask == 20L || audienceMask == 22L || audienceMask == 18L
                        || audienceMask == 24L || audienceMask == 26L || audienceMask == 28L)
            }

            66, 88 -> {
                return (audienceMask == 8L || audienceMask == 30L || audienceMask == 24L || audienceMask == 26L || audienceMask == 10L
                        || audienceMask == 12L || audienceMask == 14L || audienceMask == 28L)
            }

            100 -> {
                return (audienceMask == 4L || audienceMask == 30L || audienceMask == 12L || audienceMask == 14L || audienceMask == 22L
                        || audienceMask == 28L || audienceMask == 20L || audienceMask == 6L)
            }

            in 101..255 -> {
                return ((audienceMask == 2L || audienceMask == 30L || audienceMask == 6L || audienceMask == 14L || audienceMask == 10L
                        || audienceMask == 22L || audienceMask == 26L || audienceMask == 18L))
            }

            else -> return false
        }
    }

    /**
     * Adds the own entrance line to chat from the profile core's current user. Other users'
     * entrances use sendUserEnterMessage with the same message type.
     */
    private fun sendSelfEnterMessage() {
        val userInfo = CoreManager.getCore(IProfileCore::class.java).currentUserInfo
        val message = ChannelMessage()
        message.uid = userInfo.uid
        message.nickname = userInfo.nick
        message.avatar = userInfo.avatar
        message.msgType = 104
        CoreFactory.getCore(IRoomV2Core::class.java).appendChannelMessage(message)
    }

    private fun sendUserEnterMessage(enterInfo: GameUserEnterInfo) {
        val message = ChannelMessage()
        message.uid = enterInfo.uid
        message.nickname = enterInfo.nick
        message.avatar = enterInfo.avatar
        message.msgType = 104
        CoreFactory.getCore(IRoomV2Core::class.java).appendChannelMessage(message)
    }

    /**
     * Builds the same message as sendAdminMicNotice; the two differ only in their callers.
     */
    private fun sendSpeakModeTip(content: String) {
        val message = ChannelMessage()
        message.text = content
        message.msgType = 125
        CoreFactory.getCore(IRoomV2Core::class.java).appendChannelMessage(message)
    }

    private fun sendAdminMicNotice(content: String) {
        val message = ChannelMessage()
        message.text = content
        message.msgType = 125
        CoreFactory.getCore(IRoomV2Core::class.java).appendChannelMessage(message)
    }

    /**
     * Same message type as sendWelcomeMessage. Only the text is set, with no sender.
     */
    private fun sendOfficialInfoMessage(content: String?) {
        val message = ChannelMessage()
        message.text = content
        message.msgType = 102
        CoreFactory.getCore(IRoomV2Core::class.java).appendChannelMessage(message)
    }

    private fun sendWelcomeMessage(content: String?) {
        val message = ChannelMessage()
        message.text = content
        message.msgType = 102
        CoreFactory.getCore(IRoomV2Core::class.java).appendChannelMessage(message)
    }

    /**
     * A chat line for a text broadcast that keeps the sender's uid and nick.
     */
    private fun sendChannelBroadcastMessage(uid: Long, nick: String?, content: String?) {
        val msg = ChannelMessage()
        msg.text = content
        msg.nickname = nick
        msg.uid = uid
        msg.msgType = 126
        CoreFactory.getCore(IRoomV2Core::class.java).appendChannelMessage(msg)
    }

    /**
     * Handles mic SDK events for the current top channel only; events for other channels are
     * ignored entirely. The per-type branch runs first. Then every event, of any type, reloads the
     * queue from SessMicInfo, refreshes the multi-mic list, posts the queue update and may start
     * the heartbeat. Branches therefore read the queue as it was before this event.
     */
    @BusEvent(scheduler = 2)
    fun onChannelMicStatusEvent(argsWrapper: MicStatusEventWrapper) {
        val args = argsWrapper.args
        if (args.topSid == RoomCore.getInstance().currentTopSid) {
            // A single add starts the countdown only when the added uid is the own one.
            if (args.eventType == 2) {
                val addEventArgs = args as MicStatusAddEventArgs
                Logger.info(TAG, "[onUpdateMaixu]=>MicStatusAddEventArgs uids=" + addEventArgs.uid)
                if (LoginUtil.isLoggedIn() && addEventArgs.uid == LoginUtil.getUid()) {
                    //加麦成功
                    startJoinCountdown()
                    EventCenter.getInstance().post(ChannelMicStateFirstAddMicEventArgs(LoginUtil.getUid()))
                }
            } else if (args.eventType == 3) {
                val batchAddEventArgs = args as MicStatusBatchAddEventArgs
                Logger.info(TAG, "[onUpdateMaixu]=>MicStatusBatchAddEventArgs uids=" + batchAddEventArgs.uids.toString())
                // For a batch add, the own uid anywhere in the list starts the countdown.
                if (batchAddEventArgs.uids != null && batchAddEventArgs.uids.contains(LoginUtil.getUid())) {
                    startJoinCountdown()
                    EventCenter.getInstance().post(ChannelMicStateFirstAddMicEventArgs(LoginUtil.getUid()))
                }
            } else if (args.eventType == 10) {
                //批量下麦
                val batchLeaveEventArgs = args as MicStatusBatchLeaveEventArgs
                Logger.info(TAG, "[onUpdateMaixu]=>MicStatusBatchLeaveEventArgs uids: " + batchLeaveEventArgs.uids.toString())
                if (batchLeaveEventArgs.uids != null && batchLeaveEventArgs.uids.size > 0) {
                    // Only a batch leave that includes the own uid stops the countdown and closes
                    // the mic. Other users leaving only change the queue in the tail.
                    if (batchLeaveEventArgs.uids.contains(LoginUtil.getUid())) {
                        stopJoinCountdown()
                        closeOwnMicIfNotAllowed()
                        EventCenter.getInstance().post(ChannelMicStateIsLeaveEventArgs())
                    }
                }
            } else if (args.eventType == 11) {
                val pullPeopleEventArgs = args as MicStatusPullPeopleEventArgs
                Logger.info(TAG, "[onUpdateMaixu]=>[MIC_DRAG] maixu mic.uid = " + pullPeopleEventArgs.uid + " LoginUserId =" + LoginUtil.getUid())
                // A drag concerns the own user either as the one moved or as the operator. Only
                // the moved user gets the countdown, but both get the event.
                if (LoginUtil.isLoggedIn() && (pullPeopleEventArgs.uid == LoginUtil.getUid() || pullPeopleEventArgs.operatorUid == LoginUtil.getUid())) {
                    if (pullPeopleEventArgs.uid == LoginUtil.getUid()) {
                        startJoinCountdown()
                    }
                    EventCenter.getInstance().post(ChannelMicStateDragAddMicEventArgs(pullPeopleEventArgs.uid, pullPeopleEventArgs.operatorUid))
                }
            } else if (args.eventType == 6) {
                val kickEventArgs = args as MicStatusKickEventArgs
                Logger.info(TAG, "[onUpdateMaixu]=>MicStatusKickEventArgs  mic.uid = " + kickEventArgs.uid + " admin_uid = " + kickEventArgs.adminUid)
                // The kicked user and the kicking admin both stop their countdown and get the
                // event.
                if (LoginUtil.isLoggedIn() && (kickEventArgs.uid == LoginUtil.getUid() || kickEventArgs.adminUid == LoginUtil.getUid())) {
                    stopJoinCountdown()
                    EventCenter.getInstance().post(ChannelMicStateMicKickEventArgs(kickEventArgs.adminUid, kickEventArgs.uid))
                }
            } else if (args.eventType == 23) {
                val operFailedEventArgs = args as MicStatusOperFailedEventArgs
                Logger.info(TAG, "[onUpdateMaixu]=>MicStatusOperFailedEventArgs mic.res = " + operFailedEventArgs.res + " cmd = " + operFailedEventArgs.cmd)
                // Up-mic failures are passed on only for cmd 2, and only while the own uid is not
                // in the queue.
                if (LoginUtil.isLoggedIn() && !micListValue.contains(LoginUtil.getUid()) &&
                    operFailedEventArgs.cmd == 2
                ) {
                    EventCenter.getInstance().post(ChannelMicStateUpMicOperaFailedEventArgs(operFailedEventArgs.res, operFailedEventArgs.cmd))
                }
            } else if (args.eventType == 13) {
                val kickAllEventArgs = args as MicStatusKickAllEventArgs
                Logger.info(TAG, "[onUpdateMaixu]=>micStatusKickAllEventArgs  clear adminUid=" + kickAllEventArgs.adminUid)
                // Clears the queue, the flags and both clocks locally. The common tail below then
                // reloads micListValue from SessMicInfo.
                micListValue.clear()
                micTurnMap.clear()
                mutiMicMap.clear()
                isMultiMic = false
                isInviteAccepted = false
                stopJoinCountdown()
                stopInTopMicIntervalClock()
                closeOwnMicIfNotAllowed() // 关闭麦状态

                EventCenter.getInstance().post(ChannelMicStateIsClearEventArgs())
                EventCenter.getInstance().post(ChannelMicStateMutiListEventArgs(mutiMicMap))
            } else if (args.eventType == 12) {
                val muteEventArgs = args as MicStatusMuteEventArgs
                // The control flag is written to the shared channel info first, because
                // closeOwnMicIfNotAllowed and the branch below read it.
                RoomCore.getInstance().currentChannelInfo.isControlMic = muteEventArgs.isMute
                // On release, the admin's time is recorded and posted as a turn event before the
                // control event.
                if (!muteEventArgs.isMute) {
                    micTurnMap.put(muteEventArgs.adminUid, toMicTimeSeconds(muteEventArgs.time))
                    EventCenter.getInstance().post(
                        ChannelMicStateTurnEventArgs(
                            muteEventArgs.adminUid, toMicTimeSeconds(
                                muteEventArgs.time
                            )
                        )
                    )
                } else {
                    // 管理员关闭了麦
                    closeOwnMicIfNotAllowed()
                }
                EventCenter.getInstance().post(
                    ChannelMicStateControlMicEventArgs(
                        muteEventArgs.isMute, toMicTimeSeconds(
                            muteEventArgs.time
                        ), muteEventArgs.adminUid
                    )
                )
                // Under control, the clock's pending tick is dropped but inTopMicInterval keeps
                // its value. On release, the clock restarts from the event's full time, not from
                // the time that was left.
                if (RoomCore.getInstance().currentChannelInfo.isControlMic) {
                    mainHandler.removeCallbacks(inTopMicIntervalClockTask)
                } else {
                    startInTopMicIntervalClock(toMicTimeSeconds(muteEventArgs.time))
                }
                Logger.info(
                    TAG,
                    "[onUpdateMaixu]=>MicStatusChangeEventArgs [MIC_MUTE] admin " + muteEventArgs.adminUid + " ismute " + muteEventArgs.isMute + " time = " + muteEventArgs.time
                )
            } else if (args.eventType == 17) {
                val invitedEventArgs = args as MicStatusInvitedEventArgs
                Logger.info(TAG, "[onUpdateMaixu]=>[ETSessMicMutiInvite] chorus invitation from uid=" + invitedEventArgs.inviterUid)
                EventCenter.getInstance().post(ChannelMicStateMicMutiInviteEventArgs(invitedEventArgs.inviterUid))
            } else if (args.eventType == 18) {
                val replyInvitedEventArgs = args as MicStatusReplyInvitedEventArgs
                Logger.info(
                    TAG,
                    "[onUpdateMaixu]=>[ETSessMicReplyMutiInvi] chorus invitation reply from uid=" + replyInvitedEventArgs.uid + " accept=" + replyInvitedEventArgs.isAccept
                )
                isInviteAccepted = replyInvitedEventArgs.isAccept
                EventCenter.getInstance().post(ChannelMicStateMicMutiReplyMutiInviteEventArgs(replyInvitedEventArgs.uid, isInviteAccepted))
            } else if (args.eventType == 19) {
                // This rebuild runs before the tail reloads the queue, so the head it adds is the
                // previous one. The tail's own rebuild then replaces the map.
                updateMutiMicList("[MIC_PUSH_TO_MUTI_MIC]", args, true)
            } else if (args.eventType == 21) {
                val sessMicTopMutiMicLeave = args as MicStatusTopLeaveEventArgs
                Logger.info(
                    TAG, "[onUpdateMaixu]=>[ETSessMicTopMutiMicLeave] chorus failed due to over limit first=" +
                            sessMicTopMutiMicLeave.first
                )
                // The queue is reloaded here and again in the tail, and a queue update is posted
                // from each. The multi-mic rebuild below passes allowClear false, so an empty
                // multi-mic list keeps the own flags at this point; the tail's rebuild passes
                // true.
                val micUserList = SessMicInfo.create(1, args.topSid)
                Logger.info(
                    TAG, "[onUpdateMaixu]=>[ETSessMicTopMutiMicLeave SessMicInfo] maixu SessMicInfo.uids.size = " +
                            micUserList.uids.size + " micList.size() = " + micListValue.size + " time =" + micUserList.time
                )
                val oldTopMicUid = if (micListValue.size > 0) micListValue.get(0) else 0L
                micListValue.clear()
                micListValue.addAll(micUserList.uids)
                val newTopMicUid = if (micListValue.size > 0) {
                    micListValue.get(0)
                } else {
                    0L
                }
                // A new turn clock starts only when someone is queued and no admin controls the
                // mic. The head's time comes from the SDK's list.
                if (micListValue.size > 0 && !RoomCore.getInstance().currentChannelInfo.isControlMic) {
                    val time = toMicTimeSeconds(micUserList.time)
                    micTurnMap.put(newTopMicUid, time)
                    EventCenter.getInstance().post(ChannelMicStateTurnEventArgs(newTopMicUid, time))
                    startInTopMicIntervalClock(time)
                }
                Logger.info(
                    TAG, "[onUpdateMaixu]=>[ETSessMicTopMutiMicLeave updateCurrentChannelMicQueue]=> micList.size() = " +
                            micListValue.size + " oldTopMicUid = " + oldTopMicUid + " newTopMicUid =" + newTopMicUid
                )
                EventCenter.getInstance().post(ChannelMicStateUpdateMicQueueEventArgs(micListValue, oldTopMicUid, newTopMicUid, oldTopMicUid != newTopMicUid))

                // 更新合麦列表
                updateMutiMicList("[ETSessMicTopMutiMicLeave]", args, false)
            } else if (args.eventType == 5) {
                val micForbiddenEventArgs = args as MicStatusForbiddenEventArgs
                // The flag is stored on the shared channel info. The event carries the stored
                // value, and onChannelMicStateDisable reads the flag again.
                RoomCore.getInstance().currentChannelInfo.isDisableMic = micForbiddenEventArgs.isDisable
                Logger.info(
                    TAG,
                    "[onUpdateMaixu]=>MicStatusChangeEventArgs [MIC_DISABLE] admin " + micForbiddenEventArgs.adminUid + " isDisable " + micForbiddenEventArgs.isDisable
                )
                EventCenter.getInstance().post(ChannelMicStateDisableEventArgs(RoomCore.getInstance().currentChannelInfo.isDisableMic, micForbiddenEventArgs.adminUid))
            } else if (args.eventType == 7) {
                val micDoubleTimeEventArgs = args as MicStatusDoubleTimeEventArgs
                Logger.info(
                    TAG,
                    "[onUpdateMaixu]=>MicStatusChangeEventArgs [MIC_DOUBLETIME] uid=" + micDoubleTimeEventArgs.uid + " time=" + micDoubleTimeEventArgs.time + " admin_uid = " + micDoubleTimeEventArgs.adminUid
                )
                // Double time restarts the clock even while an admin controls the mic, unlike the
                // turn and sync events. In that case the clock task stops after its first tick.
                micTurnMap.put(micDoubleTimeEventArgs.uid, toMicTimeSeconds(micDoubleTimeEventArgs.time))
                startInTopMicIntervalClock(toMicTimeSeconds(micDoubleTimeEventArgs.time))
                EventCenter.getInstance().post(
                    ChannelMicStateTurnEventArgs(
                        micDoubleTimeEventArgs.uid, toMicTimeSeconds(
                            micDoubleTimeEventArgs.time
                        )
                    )
                )
            } else if (args.eventType == 21) {
                val sessMicTopMutiMicLeave = args as MicStatusTopLeaveEventArgs
                Logger.info(TAG, "[onUpdateMaixu]=>[ETSessMicTopMutiMicLeave] chorus failed due to over limit first=" + sessMicTopMutiMicLeave.first)
                val micUserList = SessMicInfo.create(1, args.topSid)
                Logger.info(
                    TAG, "[onUpdateMaixu]=>[ETSessMicTopMutiMicLeave SessMicInfo] maixu SessMicInfo.uids.size = " +
                            micUserList.uids.size + " micList.size() = " + micListValue.size + " time =" + micUserList.time
                )
                val oldTopMicUid = if (micListValue.size > 0) micListValue.get(0) else 0L
                micListValue.clear()
                micListValue.addAll(micUserList.uids)
                val newTopMicUid = if (micListValue.size > 0) {
                    micListValue.get(0)
                } else {
                    0L
                }
                if (micListValue.size > 0 && !RoomCore.getInstance().currentChannelInfo.isControlMic) {
                    val time = toMicTimeSeconds(micUserList.time)
                    micTurnMap.put(newTopMicUid, time)
                    startInTopMicIntervalClock(time)
                }
                EventCenter.getInstance().post(ChannelMicStateUpdateMicQueueEventArgs(micListValue, oldTopMicUid, newTopMicUid, oldTopMicUid != newTopMicUid))
                Logger.info(TAG, "checkNeedReqMicChangeBroadcast from MIC_TOP_MUTI_MIC_LEAVE")
            } else if (args.eventType == 8) {
                val sessMicTurn = args as MicStatusTurnEventArgs
                Logger.info(
                    TAG,
                    "[onUpdateMaixu]=>[ETSessMicTurn] maixu mic turn uid = " + sessMicTurn.uid + " time = " + sessMicTurn.time
                )
                // A turn is ignored while an admin controls the mic.
                if (!RoomCore.getInstance().currentChannelInfo.isControlMic) {
                    micTurnMap.put(sessMicTurn.uid, toMicTimeSeconds(sessMicTurn.time))
                    startInTopMicIntervalClock(toMicTimeSeconds(sessMicTurn.time))
                }
            }

            // The common tail, run for every event type including the ones handled above.
            val micUserList = SessMicInfo.create(1, args.topSid)
            Logger.info(TAG, "[onUpdateMaixu]=>SessMicInfo.uids.size = " + micUserList.uids.size + " micList.size() = " + micListValue.size + " time =" + micUserList.time)
            val oldMicListTopUid = if (micListValue.size > 0) {
                micListValue.get(0)
            } else {
                0L
            }
            micListValue.clear()
            micListValue.addAll(micUserList.uids)
            val micListTopUid = if (micListValue.size > 0) {
                micListValue.get(0)
            } else {
                0L
            }
            // allowClear is true here, so an empty multi-mic list resets the own multi flags on
            // any mic event.
            updateMutiMicList("", args, true)
            // The first-sync event is sent once per channel. The flag is reset by resetChannelState
            // when the channel is left.
            if (!hasSynced) {
                EventCenter.getInstance().post(ChannelMicStateFirstSyncEventArgs(micListValue))
                hasSynced = true
            }
            EventCenter.getInstance().post(ChannelMicStateUpdateMicQueueEventArgs(micListValue, oldMicListTopUid, micListTopUid, oldMicListTopUid != micListTopUid))
            // Until a heartbeat reply starts the loop, each mic event either sends a heartbeat at
            // once or schedules delayHeartBeatTask.
            if (!heartBeatStarted) {
                if (RoomCore.getInstance().channelState == ChannelState.In_Channel) {
                    sendHeartBeatPackage()
                } else {
                    TaskExecutor.runDelayed(delayHeartBeatTask, 15)
                }
            }

            // A sync also starts the head's turn clock with the sync time, unless an admin
            // controls the mic.
            if (args.eventType == 4) {
                Logger.info(
                    TAG, "[onUpdateMaixu]=>MicStatusChangeEventArgs [MIC_SYNC] micList.size = "
                            + micListValue.size
                            + " time =" + micUserList.time
                )
                if (micListValue.size > 0 && !RoomCore.getInstance().currentChannelInfo.isControlMic) {
                    micTurnMap.put(micListValue.get(0), toMicTimeSeconds(micUserList.time))
                    EventCenter.getInstance().post(
                        ChannelMicStateTurnEventArgs(
                            micListValue.get(0), toMicTimeSeconds(
                                micUserList.time
                            )
                        )
                    )
                    startInTopMicIntervalClock(toMicTimeSeconds(micUserList.time))
                }
                // Outside mic queue mode the queue update is posted a second time, with the same
                // values as the tail's post.
                if (ChannelInfo.ChannelMode.MicQueue_Mode != RoomCore.getInstance()
                        .currentChannelInfo.channelMode
                ) {
                    Logger.infoFormat(
                        TAG,
                        "[onUpdateMaixu], not mic queue mode, current mode:%s",
                        *arrayOf<Any?>(RoomCore.getInstance().currentChannelInfo.channelMode)
                    )
                    EventCenter.getInstance().post(ChannelMicStateUpdateMicQueueEventArgs(micListValue, oldMicListTopUid, micListTopUid, oldMicListTopUid != micListTopUid))
                }
            }
        }
    }

    /**
     * Join flow. Detail, favorite status and speaking ban are queried at once. After 500 ms the
     * mic list is requested and the own entrance line is added, and after JOIN_BROADCAST_DELAY_MS
     * the own uid is reported.
     */
    @CoreEvent(coreClientClass = IChannelLinkClient::class)
    fun onJoinChannelSuccess(channelInfo: ChannelInfo) {
        Logger.info(TAG, "onJoinChannelSuccess info = $channelInfo")
        queryRoomDetail(channelInfo.topSid, channelInfo.subSid)
        queryFavoriteStatus(channelInfo.topSid, channelInfo.subSid)
        querySpeakingBan()
        mainHandler.postDelayed(Runnable {
            requestMicList()
            sendSelfEnterMessage()
        }, 500)
        mainHandler.postDelayed(joinChannelBroadcastTask, JOIN_BROADCAST_DELAY_MS.toLong())
    }

    /**
     * Re-entering the same channel only refreshes the three queries. There is no mic list request,
     * entrance line or entrance report.
     */
    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IRoomClient::class, threadMode = ThreadMode.UI)
    fun onJoinSameChannel(info: ChannelInfo) {
        Logger.info(TAG, "onJoinSameChannel info = $info")
        queryRoomDetail(info.topSid, info.subSid)
        queryFavoriteStatus(info.topSid, info.subSid)
        querySpeakingBan()
    }

    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IRoomClient::class, threadMode = ThreadMode.UI)
    fun leaveCurrentChannel(info: ChannelInfo) {
        Logger.info(TAG, "leaveCurrentChannel topSid = " + info.topSid + " subSid= " + info.subSid)
        // Clears the per-channel state whatever channel info is passed in.
        resetChannelState()
    }

    @BusEvent(scheduler = 2)
    fun onChannelOfficialInfoEvent(args: ChannelOfficialInfoEventArgs) {
        Logger.info(TAG, "onChannelOfficialInfoEvent : $args")
        // Empty official info adds nothing to chat.
        if (args.content.length > 0) {
            sendOfficialInfoMessage(args.content)
        }
    }

    /**
     * Sends the welcome line once per distinct channel name, taken from RoomV2Core's current
     * channel rather than from info. E.g. the name Lobby gives [Lobby] and a null name gives []. A
     * second call with the same name returns early. resetChannelState clears the remembered title,
     * so a rejoin greets again.
     */
    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IRoomClient::class)
    fun onGetTopChannelInfo(info: ChannelInfo) {
        val current = RoomV2Core.getInstance().currentChannelInfo.channelName
        Logger.infoFormat(
            TAG,
            "->onGetTopChannelInfo top= %s,current=%s templateId=%s",
            info.channelTopName,
            current,
            info.templateid
        )
        val preTitle = String.format("[%s]", current ?: "")
        if (preTitle == lastChannelTitle) {
            return
        }
        lastChannelTitle = preTitle
        sendWelcomeMessage(String.format("欢迎来到频道，当前位置为%s", preTitle))
    }

    /**
     * On a mode change the queue is emptied and posted as a fresh first sync. A tip follows for
     * Free, Chair or MicQueue, and other modes add none.
     */
    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IRoomClient::class)
    fun onChangeMobileChannelModeSuccess(speakModal: SpeakModal, success: Boolean) {
        Logger.info(TAG, "onChangeMobileChannelModeSuccess speakModal=$speakModal b=$success")
        micListValue.clear()
        EventCenter.getInstance().post(ChannelMicStateFirstSyncEventArgs(micListValue))
        when (speakModal) {
            SpeakModal.Free -> sendSpeakModeTip(
                BasicConfig.getInstance().appContext.getString(R.string.channel_pc_speak_mode_free_tips))

            SpeakModal.Chair -> sendSpeakModeTip(
                BasicConfig.getInstance().appContext.getString(R.string.channel_pc_speak_mode_chair_tips))

            SpeakModal.MicQueue -> sendSpeakModeTip(
                BasicConfig.getInstance().appContext.getString(R.string.channel_pc_speak_mode_micqueue_tips))

            else -> {}
        }
    }

    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IRoomClient::class)
    fun onUpdateOnlineUserNum(onlineCount: Long) {
        Logger.info(TAG, "onUpdateOnlineUserNum mOnlineCount=$onlineCount")
    }

    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IRoomClient::class)
    fun onPushOnlineUser(removes: List<Long>, updates: List<ChannelUserInfo>) {
        // Removals are ignored. Updates for the current channel are passed on as entrances, which
        // only go out while this client is courier.
        if (!CommonUtils.isEmptyCollection(updates)) {
            val users = ArrayList<Long>()
            for (info in updates) {
                if (info.topSid == RoomCore.getInstance().currentTopSid &&
                    info.subSid == RoomCore.getInstance().currentSubSid
                ) {
                    users.add(info.userId)
                }
            }
            Logger.debug(TAG, "checkNeedReqMicChangeBroadcast from [onPushOnlineUser] uids=$users")
            reportEntranceUidsIfCourier(users)
        }
    }

    /**
     * Syncs the cached room detail with the channel's name and logo, then handles the speak mode.
     * The first call per channel adds the mode tip. Mic queue mode reposts the queue, and other
     * modes rebuild it from the media core's volume list.
     */
    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IRoomClient::class, threadMode = ThreadMode.UI)
    fun updateMobileChannelInfo(info: MobileChannelInfo) {
        Logger.info(TAG, "updateMobileChannelInfo info=$info")
        if (gameRoomDetailInfo != null && gameRoomDetailInfo!!.topSid == info.getTopSid() && gameRoomDetailInfo!!.subSid == info.getSubSid()
            && (gameRoomDetailInfo?.name != info.channelName ||
                    gameRoomDetailInfo?.logo
                    != info.channelLogo)
        ) {
            gameRoomDetailInfo?.name = info.displayName
            // 设置头像地址.
            if (CommonUtils.isEmpty(info.channelLogo)) {
                gameRoomDetailInfo?.logo = gameRoomDetailInfo?.ow?.avatar
            } else {
                gameRoomDetailInfo?.logo = info.channelLogo
            }
            if (gameRoomDetailInfo != null) {
                EventCenter.getInstance().post(GameRoomDetailInfoBroadCastEventArgs(gameRoomDetailInfo))
            }
        }

        // 如果是首次初始化
        if (speakModal == null) {
            when (info.speakModal) {
                SpeakModal.Free -> sendSpeakModeTip(
                    BasicConfig.getInstance().appContext.getString(R.string.channel_pc_speak_mode_free_tips))

                SpeakModal.Chair -> sendSpeakModeTip(
                    BasicConfig.getInstance().appContext.getString(R.string.channel_pc_speak_mode_chair_tips))

                SpeakModal.MicQueue -> sendSpeakModeTip(
                    BasicConfig.getInstance().appContext.getString(R.string.channel_pc_speak_mode_micqueue_tips))

                else -> {}
            }
        }
        speakModal = info.speakModal
        // Old and new head are read from the same unchanged list, so the changed flag posted here
        // is false.
        if (info.speakModal == SpeakModal.MicQueue) {
            val top = if (micListValue.size > 0) micListValue.get(0) else 0L
            EventCenter.getInstance().post(
                ChannelMicStateUpdateMicQueueEventArgs(
                    micListValue,
                    top,
                    if (micListValue.size > 0) micListValue.get(0) else 0L,
                    top != (if (micListValue.size > 0) micListValue.get(0) else 0L)
                )
            )
        } else {
            val uids = ArrayList<Long>()
            // The media core's list has to be a CopyOnWriteArrayList for this cast. Its uids
            // become the whole queue, in list order.
            for (volume in CoreFactory.getCore(IMediaCore::class.java).audioVolumeList as CopyOnWriteArrayList<AudioVolume>) {
                uids.add(volume.uid)
            }
            micListValue.clear()
            micListValue.addAll(uids)
            EventCenter.getInstance().post(ChannelMicStateFirstSyncEventArgs(micListValue))
        }
    }

    /**
     * 自由/主席模式下根据音量列表更新麦序。
     */
    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IRoomClient::class)
    fun updateAudioVolumeList(audioVolumeList: List<AudioVolume>) {
        Logger.debug(TAG, "updateAudioVolumeList size=${audioVolumeList.size}")
        // In mic queue mode, or before any mode is known, volume updates are ignored.
        if (speakModal == SpeakModal.Free || speakModal == SpeakModal.Chair) {
            val uids = ArrayList<Long>()
            for (volume in audioVolumeList) {
                uids.add(volume.uid)
            }
            //房主的Uid
            val enterCloudGameArgs =
                CoreFactory.getCore(ICloudGameCore::class.java).enterCloudGameArgs
            val anchorUid =
                if (enterCloudGameArgs != null && enterCloudGameArgs.gameHost != null) {
                    val gameHost = enterCloudGameArgs.gameHost
                    gameHost?.run {
                        hostProp?.get("anchorUid")
                    }
                } else {
                    null
                }
            //去除房主
            val uid = if (StringUtils.isEmpty(anchorUid)) {
                0L
            } else {
                anchorUid!!.toLong()
            }
            if (uid > 0L) {
                uids.remove(uid)
            }
            // 老的uid
            val top = if (micListValue.size > 0) micListValue.get(0) else 0L
            micListValue.clear()
            micListValue.addAll(uids)
            // Posted as the other-mic-list event, not the queue update event that mic queue mode
            // uses.
            EventCenter.getInstance().post(
                ChannelMicStateOtherMicListChangeEventArgs(
                    micListValue,
                    top,
                    if (micListValue.size > 0) micListValue.get(0) else 0L,
                    top != (if (micListValue.size > 0) micListValue.get(0) else 0L)
                )
            )
        }
    }

    /**
     * Reads the control flag from the shared channel info, which the mute branch has already set,
     * not from args. Each notice is delayed 800 ms and replaces any pending one, so a control and
     * a disable notice within 800 ms leave only the later.
     */
    @BusEvent(scheduler = 2)
    fun onChannelMicStateControlMic(args: ChannelMicStateControlMicEventArgs) {
        Logger.info(
            TAG, "onChannelMicStateControlMic isControlMicMic= " + args.isControlMic
                    + " time=" + args.time + "  admin= " + args.adminUid
        )
        if (RoomCore.getInstance().mobileChannelInfo.speakModal == SpeakModal.MicQueue) {
            if (RoomCore.getInstance().currentChannelInfo.isControlMic) {
                TaskExecutor.removeRunnable(appendMicStateMessageTask)
                appendMicStateMessageTask.setParam(
                    BasicConfig.getInstance().appContext.getResources()
                        .getString(R.string.channel_pc_admin_ctrl_mic)
                )
                TaskExecutor.runDelayed(appendMicStateMessageTask, 800)
            } else {
                TaskExecutor.removeRunnable(appendMicStateMessageTask)
                appendMicStateMessageTask.setParam(
                    BasicConfig.getInstance().appContext.getResources()
                        .getString(R.string.channel_pc_admin_release_mic)
                )
                TaskExecutor.runDelayed(appendMicStateMessageTask, 800)
            }
        }
    }

    /**
     * Uses the same scheme as the control handler, for the disable flag written by the MIC_DISABLE
     * branch.
     */
    @BusEvent(scheduler = 2)
    fun onChannelMicStateDisable(args: ChannelMicStateDisableEventArgs) {
        Logger.info(
            TAG, "onChannelMicStateDisable isDisableMic=" + args.isDisableMic
                    + " admin=" + args.adminUid
        )
        if (RoomCore.getInstance().mobileChannelInfo.speakModal == SpeakModal.MicQueue) {
            if (RoomCore.getInstance().currentChannelInfo.isDisableMic) {
                TaskExecutor.removeRunnable(appendMicStateMessageTask)
                appendMicStateMessageTask.setParam(
                    BasicConfig.getInstance().appContext.getResources()
                        .getString(R.string.channel_pc_admin_disable_mic)
                )
                TaskExecutor.runDelayed(appendMicStateMessageTask, 800)
            } else {
                TaskExecutor.removeRunnable(appendMicStateMessageTask)
                appendMicStateMessageTask.setParam(
                    BasicConfig.getInstance().appContext.getResources().getString(
                        R.string.channel_pc_admin_open_mic
                    )
                )
                TaskExecutor.runDelayed(appendMicStateMessageTask, 800)
            }
        }
    }

    @BusEvent(sync = true)
    fun onChannelBroadcastText(args: OnChannelBroadcastTextEventArgs) {
        Logger.infoFormat(
            TAG, "->onChannelBroadcastText sid=%d,subSid=%d,txt=%s",
            args.topSid, args.subSid, args.text
        )
        // The broadcast is shown when its audience mask has the bit of the current user's role group
        // (2: roles 101-255, 4: role 100, 8: roles 66 and 88, 16: role 25). Logged-out users never
        // see broadcasts.
        if (hasBroadcastPermission(args.audienceMask)) {
            sendChannelBroadcastMessage(args.uid, args.nick, args.text)
        } else {
            Logger.infoFormat(TAG, "->onChannelBroadcastText has no permission role=%d", RoomCore.getInstance().userRole)
        }
    }

    /**
     * The list itself is returned, so it may still grow while pages arrive.
     */
    override fun getGameInfoList(): MutableList<GameInfoBean> {
        return allGameList
    }

    /**
     * Asks the mic SDK for the queue of the current top channel. micListValue is not changed here.
     */
    override fun requestMicList() {
        val topSid = RoomCore.getInstance().currentChannelInfo.topSid
        Logger.info(TAG, "getMicListReq topSid=$topSid")
        SessMicSdk.Companion.getInstance().getMicListReq(topSid)
    }

    /**
     * Leaving goes through changeMicUser with false. The local queue is not changed here.
     */
    override fun leaveMicQueue() {
        if (LoginUtil.isLoggedIn()) {
            val topSid = RoomCore.getInstance().currentChannelInfo.topSid
            Logger.info(TAG, "sessMicLeaveReq topSid=$topSid userId = ${LoginUtil.getUid()}")
            SessMicSdk.Companion.getInstance().changeMicUser(topSid, false)
        } else {
            Logger.info(TAG, "sessMicLeaveReq userId is on login")
        }
    }

    /**
     * Joining goes through changeMicUser with true. The own countdown starts only when the add
     * event comes back.
     */
    override fun joinMicQueue() {
        if (LoginUtil.isLoggedIn()) {
            val topSid = RoomCore.getInstance().currentChannelInfo.topSid
            Logger.info(TAG, "sessMicJoinReq topSid=$topSid userId = ${LoginUtil.getUid()}")
            SessMicSdk.Companion.getInstance().changeMicUser(topSid, true)
        } else {
            Logger.info(TAG, "sessMicJoinReq userId is on login")
        }
    }

    /**
     * The internal list is returned, not a copy. It is cleared and refilled in place by the
     * handlers.
     */
    override fun getMicQueueUids(): LinkedList<Long> = micListValue

    override fun getMicQueueSize(): Int = micListValue.size

    /**
     * The seconds left in the first mic's turn. It keeps its last value while admin control pauses
     * the clock, and it is 0 after a stop.
     */
    override fun getTopMicRemainingSeconds(): Long = inTopMicInterval

    override fun getJoinCountdownSeconds(): Int = joinCountdownSeconds

    /**
     * False while no mobile channel role is known.
     */
    override fun hasChannelAdminPower(): Boolean {
        return RoomCore.getInstance().mobileChannelRole?.hasAdminPower() ?: false
    }

    override fun isChannelOwner(): Boolean {
        return RoomCore.getInstance().mobileChannelRole?.isOwner ?: false
    }

    override fun isInChannelAdminList(uid: Long): Boolean {
        val channelAdminListInfo = RoomCore.getInstance().channelAdminListInfo
        Logger.info(TAG, "isManager size" + channelAdminListInfo.channelAdminList.size)
        return channelAdminListInfo.channelAdminList.contains(uid)
    }

    /**
     * A control uid of 0 or less means nobody controls the mic, so no uid matches.
     */
    override fun isControllingMic(uid: Long): Boolean {
        val controlUid = RoomV2Core.getInstance().controlMicUid
        return controlUid > 0L && controlUid == uid
    }

    override fun getTopMicUid(): Long {
        var topMicUid: Long = 0
        if (micListValue.size > 0) {
            topMicUid = micListValue.get(0)
            Logger.info(TAG, "getCurrentTopMicId  topMicUid = $topMicUid")
        }
        return topMicUid
    }

    override fun setMultiMicInviteAccepted(accepted: Boolean) {
        isInviteAccepted = accepted
    }

    override fun isMultiMicInviteAccepted(): Boolean = isInviteAccepted

    override fun isInMultiMic(): Boolean = isMultiMic

    override fun getMaxMicCount(): Int = MAX_MIC_COUNT

    /**
     * The internal map is returned; it is cleared and refilled by updateMutiMicList.
     */
    override fun getMultiMicMap(): LongSparseArray<Long> = mutiMicMap

    /**
     * Clears the per-channel state and stops the heartbeat. The join countdown and the first-mic
     * clock are not cancelled here, but with the queue empty their next tick ends them and posts
     * their stop events. userEnterMap, allGameList and heartBeatInfo are kept.
     */
    override fun resetChannelState() {
        Logger.info(TAG, "leaveChannel")
        micListValue.clear()
        micTurnMap.clear()
        mutiMicMap.clear()
        gameRoomDetailInfo = null
        collectStatusInfo = null
        speakModal = null
        selfJoinPending = false
        speakDisabled = false
        floatingWindowShown = false
        hasSynced = false
        isMultiMic = false
        isInviteAccepted = false
        lastChannelTitle = null
        cancelHeartBeatTask()
    }

    companion object {
        private const val TAG = "PcGameRoomCoreImpl"
        private const val MAX_MIC_COUNT = 999
        /**
         * Seconds between heartbeats when the last reply is not courier.
         */
        private const val DEFAULT_HEART_BEAT_INTERVAL = 15
        /**
         * Milliseconds, passed to mainHandler.postDelayed after a join.
         */
        private const val JOIN_BROADCAST_DELAY_MS = 3000
        /**
         * Seconds, passed to Observable.timer for the own-entrance window.
         */
        private const val SELF_JOIN_TIMEOUT_SECONDS = 5
    }
}

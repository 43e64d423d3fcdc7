/*
 * Keeps the client-side state of a fast-date room and keeps it in step with the server through
 * IFastDateService. That state is the cached room info, the caller's role and queue position, two
 * invite countdowns and a heartbeat loop. The init block subscribes to the service's pushes; the
 * inline handlers parse the payload, patch roomInfo or a countdown, and usually post an event on
 * EventCenter, and some also append chat lines through RoomCore. setCurrentRoom is the main load
 * path: it queries the room, replaces the cache, starts or stops the heartbeat from the role and
 * posts the result. A channel join resets the retry counter and triggers the room query, while
 * leaving reports the quit, clears the cache and stops the heartbeat.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import android.os.Handler
import android.os.Looper
import com.duowan.mobile.utils.CollectionUtils
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.common.notification.ThreadMode
import com.yy.core.base.BaseApiImpl
import com.yy.core.channel.ChannelInfo
import com.yy.core.ent.peiwan.function.IRoomClient
import com.yy.core.media.channel.IMediaCore
import com.yy.core.profile.IProfileCore
import com.yy.core.room.ChannelMessage
import com.yy.core.room.IRoomV2Core
import com.yy.core.room.RoomLiveInfoChangedEventArgs
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.mobile.EventCenter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomMatchSuccessInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomMicQueenBroInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.OwInviteUserJoinMicResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserCancelJoinMicResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserHandleMicInviteResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserMicQueenListResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserRemoveFormMicQueenResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserRequestJoinMicResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserEnterBroadcastInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomMatchResultArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomMatchTimeCountdownArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.InviteUserJoinMicQueenResultArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnUserEnterBroadcastEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnUserReceiveJoinMicInviteArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.PublicChatManager
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.plugin.dreamerchannel.core.utils.RoomUtils
import com.yy.mobile.util.CountdownTimer
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreEvent
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager
import com.garvato.core.ICoreManagerBase
import com.garvato.core.basechannel.IChannelLinkClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.efm
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Construction both registers this object as a core client and opens every push subscription in
 * the init block, so these side effects happen once per instance created.
 */
@DartsRegister(dependent = IFastDateCore::class)
class FastDateCoreImpl : BaseApiImpl(), IFastDateCore {

    /**
     * Cached room state from the last successful query. It is null before the first query succeeds
     * and again after leaving a channel. Getters fall back to channel ids or zero while it is
     * null. Broadcasts only patch it in place through updateRoomInfo, while setCurrentRoom
     * replaces it whole.
     */
    private var roomInfo: FastDateRoomInfo? = null

    /**
     * Counts the retries setCurrentRoom makes after a non-zero result and is reset to 0 on each
     * channel join. Retries run while it is at most 2, so counts 0, 1 and 2 give up to three
     * retries per join.
     */
    private var queryRetryCount = 0

    /**
     * 当前被邀请上麦的用户uid
     */
    private var invitedUserUid: Long = 0

    /**
     * 邀请上麦的倒计时（秒）
     */
    private var inviteCountdown = 0

    /**
     * 邀请上麦的倒计时定时器
     */
    private var inviteCountdownTimer: CountdownTimer? = null

    /**
     * 响应上麦邀请的倒计时（毫秒）
     */
    private var responseCountdown = 0

    /**
     * 响应上麦邀请的倒计时定时器
     */
    private var responseCountdownTimer: CountdownTimer? = null

    /**
     * Main-looper handler that drives the heartbeat loop; heartBeatRunnable posts itself back here
     * after each beat.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * True while the heartbeat loop is scheduled. Every start and stop goes through compareAndSet,
     * so repeated starts post the runnable only once and a stop only removes callbacks when a loop
     * was running.
     */
    private var heartBeatFlag = AtomicBoolean(false)

    /**
     * Read through isAutoOpenMicEnabled. It is set back to true on every channel join and when the
     * caller's role drops from 200 to 400.
     */
    private var autoOpenMicEnabled = true

    private val heartBeatRunnable = object : Runnable {
        override fun run() {
            // The ids are read again at each beat, so a room change between beats is picked up;
            // with no cached room they come from IRoomV2Core.
            val service =
                SmartFlyper.getInstance().create(IFastDateService::class.java)
            val topSid = getCurrentTopSid()
            val subSid = getCurrentSubSid()
            val myUid = LoginUtil.getUid()
            service.sendHeartBeat(topSid, subSid, myUid)
                .ahno(AndroidSchedulers.mainThread())
                .ahqm(ReportHeartResultLogger, ReportHeartErrorLogger)
            // Reschedules itself 15 seconds later whatever the send result, so only removing
            // heartBeatRunnable from the handler ends the loop.
            handler.postDelayed(this, 15000)
        }

    }

    companion object {
        const val TAG = "FastDateCoreImpl"

        /**
         * Chat message types for the lines this class appends: 500 for a mic request, 501 for
         * leaving a seat and 502 for a match success.
         */
        const val MSG_TYPE_INTERACT_REQUEST = 500
        const val MSG_TYPE_LEAVE_SEAT = MSG_TYPE_INTERACT_REQUEST + 1
        const val MSG_TYPE_MATCH_SUCCESS = MSG_TYPE_INTERACT_REQUEST + 2
    }

    init {
        ICoreManagerBase.addClient(this)
        // This one service proxy is shared by all subscriptions in the init block; the other
        // methods create their own proxy on each call.
        val service = SmartFlyper.getInstance().create(IFastDateService::class.java)

        // 房间信息广播
        service.observeRoomStatus(object : SmartObserverResult<String>() {
            override fun onNext(whole: String?) {
                onRoomInfoBroadcast(whole)
            }

            private fun onRoomInfoBroadcast(whole: String?) {
                if (whole == null) return
                Logger.debug(TAG, "fastDateRoomInfoBroadcast = %s", whole)
                val jsonObject = JSONObject(whole)
                // Only result 0 is handled. A payload without a result field counts as -1 and is
                // dropped without an event.
                val result = jsonObject.optInt("result", -1)
                if (result == 0) {
                    var roomInfo: FastDateRoomInfo? = null
                    try {
                        roomInfo = JsonParser.fromJson(whole, FastDateRoomInfo::class.java)
                    } catch (e: Exception) {
                        Logger.error(TAG, "parse roomInfo json error")
                    }
                    if (roomInfo != null) {
                        // When the broadcast names a user, onFastDateRoomInfoBroadcast may append
                        // a chat line, depending on msgType, before the cache is patched.
                        if (roomInfo.user != null) {
                            onFastDateRoomInfoBroadcast(roomInfo)
                        }
                        // Patches the cached room in place. With nothing cached this does nothing,
                        // and the raw broadcast object is posted instead in the else branch below.
                        updateRoomInfo(roomInfo)
                        if (this@FastDateCoreImpl.roomInfo != null) {
                            // The refreshed data then reaches listeners through the query's
                            // OnQueryFastDateRoomInfoArgs and live-info event, not through a
                            // FastDateRoomInfoBroadcastArgs here.
                            if (roomInfo.status == 0) {
                                // 状态为0时重新查询房间信息
                                setCurrentRoom(getCurrentTopSid(), getCurrentSubSid())
                            } else {
                                // Posts the merged cached object, so fields updateRoomInfo does
                                // not copy, such as roleType and waitingIndex, keep their local
                                // values in the event.
                                val args =
                                    FastDateRoomInfoBroadcastArgs(this@FastDateCoreImpl.roomInfo!!)
                                EventCenter.getDefault().post(args)
                            }
                        } else {
                            val args = FastDateRoomInfoBroadcastArgs(roomInfo)
                            EventCenter.getDefault().post(args)
                        }
                        // The live-info event is posted for every parsed success broadcast, status
                        // 0 included, and it is built from the broadcast rather than from the
                        // merged cache.
                        val smallLiveInfo = RoomUtils.toSmallLiveInfo(roomInfo)
                        EventCenter.getDefault()
                            .post(RoomLiveInfoChangedEventArgs(smallLiveInfo))
                    }
                }
            }
        })

        // 用户进入广播
        service.onUserEnterBroadcast(UserEnterBroadcastObserver())

        // 匹配倒计时广播
        service.observeMatchTimeBroadcast(MatchTimeBroadcastObserver())

        // 用户收到上麦邀请
        service.observeJoinMicInvite(object : SmartObserverResult<BaseEntity>() {
            override fun onNext(whole: BaseEntity?) {
                onUserReceiveJoinMicInvite(whole)
            }

            private fun onUserReceiveJoinMicInvite(result: BaseEntity?) {
                Logger.info(TAG, "onUserReceiveJoinMicInvite result = " + result?.toString())
                if (result == null) return
                // A non-null invite always restarts the response countdown before the event is
                // posted, so a listener reading getResponseCountdown sees 10000 at once.
                startResponseCountdown()
                val code = result.result
                val msg = result.msg
                val args = OnUserReceiveJoinMicInviteArgs(
                    code,
                    msg
                )
                EventCenter.getDefault().post(args)
            }
        })

        // 用户角色变更单播
        service.observeUserRoleTypeChange(object : SmartObserverResult<String>() {
            override fun onNext(whole: String?) {
                onUserRoleTypeChangeUnicast(whole)
            }

            private fun onUserRoleTypeChangeUnicast(whole: String?) {
                Logger.info(TAG, "userRoleTypeChangeUnicast = $whole")
                try {
                    // A malformed payload ends in the catch block and is only logged; no role
                    // change is applied.
                    val jsonObject = JSONObject(whole)
                    // Missing fields default to 0. onUserRoleTypeChanged applies the change only
                    // when both ids match the current channel.
                    val topSid = jsonObject.optLong("topSid", 0)
                    val subSid = jsonObject.optLong("subSid", 0)
                    val roleType = jsonObject.optLong("roleType", 0)
                    onUserRoleTypeChanged(topSid, subSid, roleType)
                } catch (e: Exception) {
                    Logger.errorWithThrowable(TAG, "parse userRoleTypeChangeUnicast error.", e)
                }
            }
        })

        // 被邀请用户处理上麦邀请的结果单播
        service.observeHandleMicInviteResult(object : SmartObserverResult<String>() {
            override fun onNext(whole: String?) {
                onUserHandleMicInviteUnicast(whole)
            }

            private fun onUserHandleMicInviteUnicast(whole: String?) {
                Logger.info(TAG, "userHandleMicInviteUnicast = $whole")
                try {
                    val jsonObject = JSONObject(whole)
                    val result = jsonObject.optInt("result", -1)
                    val msg = jsonObject.optString("msg", "邀请用户上麦超时")
                    // The invite countdown is stopped for any parsed reply, whether the invitee
                    // accepted or refused, before the result event is posted.
                    stopInviteCountdown()
                    val event = InviteUserJoinMicQueenResultArgs(result, msg)
                    EventCenter.getDefault().post(event)
                } catch (e: Exception) {
                    Logger.errorWithThrowable(TAG, "userHandleMicInviteUnicast error.", e)
                }
            }
        })

        // 匹配成功广播
        service.observeMatchSuccessBroadcast(object : SmartObserverResult<String>() {
            override fun onNext(whole: String?) {
                onMatchSuccessBroadcast(whole)
            }

            private fun onMatchSuccessBroadcast(whole: String?) {
                Logger.info(TAG, "matchSuccessBroadcast = $whole")
                if (CollectionUtils.isEmpty(whole)) return
                try {
                    val matchSuccessInfo =
                        JsonParser.fromJson(whole, FastDateRoomMatchSuccessInfo::class.java)
                    // The result event is posted before the chat line is added; a parse failure
                    // skips both and is only logged.
                    val event = FastDateRoomMatchResultArgs(matchSuccessInfo)
                    EventCenter.getDefault().post(event)
                    sendMatchSuccessMessage(matchSuccessInfo)
                } catch (e: Exception) {
                    Logger.errorWithThrowable(TAG, "parse matchSuccessBroadcast error.", e)
                }
            }
        })

        // 麦序排队列表广播
        service.observeMicQueueWaitingList(object : SmartObserverResult<String>() {
            override fun onNext(whole: String?) {
                onQueenWaitingListBroadcast(whole)
            }

            private fun onQueenWaitingListBroadcast(whole: String?) {
                Logger.debug(TAG, "QueenWaitingListBroadcast = $whole")
                if (!CollectionUtils.isEmpty(whole)) {
                    try {
                        val info = JsonParser.fromJson(
                            whole, FastDateRoomMicQueenBroInfo::class.java
                        )
                        // Only a successful list updates the caller's queue position, but the
                        // parsed object is posted as an event whatever its result.
                        if (info.result == 0) {
                            updateMyWaitingIndex(info.waitingList)
                        }
                        EventCenter.getDefault().post(info)
                    } catch (e: Exception) {
                        Logger.errorWithThrowable(
                            TAG,
                            "parse micQueenWaitingListBroadcast error.",
                            e
                        )
                    }
                }
            }
        })
    }

    override fun getCurrentRoomInfo(): FastDateRoomInfo? {
        return roomInfo
    }

    /**
     * Loads room info for the given channel and makes it the cache. On result 0 the JSON is parsed
     * into FastDateRoomInfo. On any other result it retries with the channel ids from IRoomV2Core
     * while queryRetryCount is at most 2. The consumer replaces roomInfo, updates the heartbeat
     * and posts a live-info event only when parsing succeeded, and it posts
     * OnQueryFastDateRoomInfoArgs whether or not a room came back.
     */
    override fun setCurrentRoom(topSid: Long, subSid: Long) {
        // topSid为0时不查询
        if (topSid == 0L) {
            Logger.warn(TAG, "queryRoomInfoAsync channel not valid topSid = $topSid, subSid = $subSid")
            return
        }
        val service = SmartFlyper.getInstance().create(IFastDateService::class.java)
        service.queryRoomInfo(topSid, subSid)
            .ahni(Function { s: String ->
                Logger.debug(
                    TAG,
                    "queryRoomInfoAsync result = %s",
                    s
                )
                val jsonObject = JSONObject(s)
                val result = jsonObject.optInt("result", -1)
                val msg = jsonObject.optString("msg", "请求失败")
                var roomInfo: FastDateRoomInfo? = null
                if (result == 0) {
                    try {
                        roomInfo = JsonParser.fromJson(s, FastDateRoomInfo::class.java)
                    } catch (e: Exception) {
                        Logger.error(TAG, "parse roomInfo json error")
                    }
                } else {
                    // The retry is started before the counter is raised. A run of failures
                    // therefore retries at counts 0, 1 and 2, and the fourth failure in a row is
                    // not retried.
                    if (queryRetryCount <= 2) {
                        // 查询失败时用当前频道重试
                        val roomCore = CoreFactory.getCore(IRoomV2Core::class.java)
                        val topSid =
                            roomCore?.getCurrentTopSid() ?: 0L
                        val subSid =
                            roomCore?.getCurrentSubSid() ?: 0L
                        setCurrentRoom(topSid, subSid)
                        queryRetryCount++
                    }
                }
                OnQueryFastDateRoomInfoArgs(result, msg, roomInfo)
            })
            .ahno(AndroidSchedulers.mainThread())
            .ahqm(Consumer { args: OnQueryFastDateRoomInfoArgs ->
                if (args.roomInfo != null) {
                    // The statistic event is reported only when nothing was cached before and the
                    // loaded room has status 0.
                    if (roomInfo == null
                        && args.roomInfo!!.status == 0
                    ) {
                        CoreManager.getStatisticCore()
                            .reportEvent("10201", "0003")
                    }
                    // Replaces the whole cache, roleType and waitingIndex included, which
                    // broadcast patches never touch; updateHeartBeat then acts on the new role.
                    roomInfo = args.roomInfo!!
                    updateHeartBeat(roomInfo)
                    val liveInfo =
                        RoomUtils.toSmallLiveInfo(args.roomInfo!!)
                    val event = RoomLiveInfoChangedEventArgs(liveInfo)
                    EventCenter.getDefault().post(event)
                }
                EventCenter.getDefault().post(args)
            }, QueryRoomInfoErrorHandler)
    }

    override fun enterRoom(topSid: Long, subSid: Long) {
        val service = SmartFlyper.getInstance().create(IFastDateService::class.java)
        // The response is handled only by UserEnterRoomObserver; nothing here waits for it or
        // reads its result.
        service.sendUserEnterRoom(topSid, subSid)
            .subscribe(UserEnterRoomObserver())
    }

    override fun getOwUid(): Long {
        val roomInfo = roomInfo
        // Returns 0 when no room is cached or the owner seat is empty; getLeftUid and getRightUid
        // follow the same rule for the two seats.
        return roomInfo?.ow?.uid ?: 0
    }

    override fun getLeftUid(): Long {
        val roomInfo = roomInfo
        return roomInfo?.left?.uid ?: 0
    }

    override fun getRightUid(): Long {
        val roomInfo = roomInfo
        return roomInfo?.right?.uid ?: 0
    }

    override fun isRoomOwner(): Boolean {
        // Requires a uid above 0. A logged-out caller with no cached room, where both sides are 0,
        // is therefore not treated as owner.
        return LoginUtil.getUid() == getOwUid() && LoginUtil.getUid() > 0
    }

    override fun getCurrentTopSid(): Long {
        val roomInfo = roomInfo
        // The cached room's id wins; IRoomV2Core's current channel is used only when no room is
        // cached.
        return roomInfo?.topSid ?: let {
            val roomCore = CoreFactory.getCore(IRoomV2Core::class.java)
            roomCore.getCurrentTopSid()
        }
    }

    override fun isUserOnMic(uid: Long): Boolean {
        // uid 0 is rejected first, so a seat holding uid 0 never counts as someone on mic.
        if (uid == 0L) return false
        val roomInfo = roomInfo
        if (roomInfo?.left?.uid == uid) return true
        if (roomInfo?.right?.uid == uid) return true
        return false
    }

    override fun getCurrentSubSid(): Long {
        val roomInfo = roomInfo
        return roomInfo?.subSid ?: let {
            val roomCore = CoreFactory.getCore(IRoomV2Core::class.java)
            roomCore.getCurrentSubSid()
        }
    }

    override fun getMicStatus(): Int {
        val roomInfo = roomInfo
        // With no cached room it reports 400, the same role code that makes updateHeartBeat stop
        // the loop.
        return roomInfo?.roleType ?: 400
    }

    /**
     * On success with a cached room, it marks the caller as role 300 and stores the returned queue
     * position locally, then posts the updated room. The result itself is passed on unchanged. The
     * heartbeat is not updated here; that happens on the next query or role push.
     */
    override fun requestJoinMic(topSid: Long, subSid: Long, uid: Long): efm<UserRequestJoinMicResult> {
        val service = SmartFlyper.getInstance().create(IFastDateService::class.java)
        return service.sendJoinMicRequest(topSid, subSid, uid)
            .ahni(Function { result ->
                Logger.info(TAG, "requestJoinMic result = $result")
                val roomInfo = roomInfo
                // 申请成功，更新排队状态与位置
                if (result.result == 0 && roomInfo != null) {
                    roomInfo.roleType = 300
                    roomInfo.waitingIndex = result.waitingIndex
                    val event = FastDateRoomInfoBroadcastArgs(roomInfo)
                    EventCenter.getDefault().post(event)
                }
                result
            })
    }

    override fun getMicUserPage(topSid: Long, subSid: Long, pageNum: Int, pageSize: Int): efm<List<ZyUserInfo>> {
        val service = SmartFlyper.getInstance().create(IFastDateService::class.java)
        // Returns the service page mapped through MicWaitingQueenListMapper; no cached state is
        // read or changed.
        return service.queryMicUserPage(topSid, subSid, pageNum, pageSize)
            .ahni(MicWaitingQueenListMapper)
    }

    override fun cancelJoinMic(topSid: Long, subSid: Long, uid: Long): efm<UserCancelJoinMicResult> {
        val service = SmartFlyper.getInstance().create(IFastDateService::class.java)
        // On success the room is queried again, so role and queue position come back from the
        // server. The reply is copied into a UserCancelJoinMicResult whatever its result.
        return service.sendCancelJoinMic(topSid, subSid, uid)
            .ahni(Function {
                Logger.info(TAG, "userCancelJoinMic result = $it")
                if (it.result == 0) {
                    setCurrentRoom(getCurrentTopSid(), getCurrentSubSid())
                }
                UserCancelJoinMicResult(
                    it.result, it.msg
                )
            })
    }

    override fun inviteUserToMic(uid: Long): efm<OwInviteUserJoinMicResult> {
        val service = SmartFlyper.getInstance().create(IFastDateService::class.java)
        // Only sends the invite. The local invite countdown is not started here;
        // startInviteCountdown is a separate call.
        return service.sendInviteUserToMic(uid)
            .ahni(InviteUserJoinMicMapper)
    }

    override fun handleMicInvite(uid: Long, agree: Int): efm<UserHandleMicInviteResult> {
        val service = SmartFlyper.getInstance().create(IFastDateService::class.java)
        // Uses the cached room ids, or the current channel when nothing is cached, rather than ids
        // passed in by the caller.
        return service.sendHandleMicInvite(getCurrentTopSid(), getCurrentSubSid(), uid, agree)
            .ahni(Function {
                Logger.info(TAG, "userHandleMicInvite result = $it")
                // The response countdown is cleared whatever the result is. A successful accept
                // (agree 1) then reloads the room so the new role is picked up.
                responseCountdown = 0
                responseCountdownTimer?.cancel()
                if (agree == 1 && it.result == 0) {
                    setCurrentRoom(getCurrentTopSid(), getCurrentSubSid())
                }
                UserHandleMicInviteResult(it.result, it.msg)
            })
    }

    /**
     * Starts a 10-second countdown for the given invitee, replacing any running one.
     * getInviteCountdown reads 10 at the start and 10 - tick on each tick, so tick 4 gives 6.
     * onFinish clears both the uid and the count. stopInviteCountdown ends it early when the
     * invitee's answer arrives.
     */
    override fun startInviteCountdown(uid: Long) {
        Logger.info(TAG, "setInviteUserIdAndStartCount uid = $uid")
        invitedUserUid = uid
        inviteCountdown = 10
        // The old timer is cancelled first, so only one timer at a time writes invitedUserUid and
        // inviteCountdown.
        inviteCountdownTimer?.cancel()
        inviteCountdownTimer = null
        inviteCountdownTimer =
            object : CountdownTimer(10 * 1000.toLong(), 1000) {
                override fun onFinish() {
                    Logger.info(
                        TAG,
                        "joinMinRemainTimeCountdownTimer finish, currentInvitedUserUid = $invitedUserUid"
                    )
                    invitedUserUid = 0
                    inviteCountdown = 0
                }

                override fun onTick(tick: Long) {
                    inviteCountdown = (10 - tick).toInt()
                }
            }
        inviteCountdownTimer!!.start()
    }

    override fun getInvitedUserUid(): Long {
        return invitedUserUid
    }

    override fun getInviteCountdown(): Int {
        return inviteCountdown
    }

    override fun closeDateRoom() {
        // 仅房主可关闭交友房间
        if (LoginUtil.getUid() == getOwUid()) {
            val service = SmartFlyper.getInstance().create(IFastDateService::class.java)
            service.sendCloseDateRoom(getCurrentTopSid(), getCurrentSubSid())
                .ahno(AndroidSchedulers.mainThread())
                .ahqm(Consumer {
                    Logger.info(TAG, "closeDateRoom result = $it")
                    // The heartbeat stops only on a successful close, and compareAndSet keeps
                    // removeCallbacks from running when no loop is active.
                    if (it.result == 0 && heartBeatFlag.compareAndSet(true, false)) {
                        handler.removeCallbacks(heartBeatRunnable)
                    }
                }, CloseDateRoomErrorLogger)
        }
    }

    override fun removeUserFromMicQueue(topSid: Long, subSid: Long, uid: Long): efm<UserRemoveFormMicQueenResult> {
        val service = SmartFlyper.getInstance().create(IFastDateService::class.java)
        return service.sendRemoveFromMicQueue(topSid, subSid, uid)
            .ahni(RemoveUserFromMicQueenMapper)
    }

    override fun isAutoOpenMicEnabled(): Boolean {
        return autoOpenMicEnabled
    }

    override fun setAutoOpenMicEnabled(enabled: Boolean) {
        autoOpenMicEnabled = enabled
    }

    /**
     * Milliseconds left in the 10-second window to answer an invite; 0 when none is pending or
     * after an answer.
     */
    override fun getResponseCountdown(): Int {
        return responseCountdown
    }

    /**
     * 处理用户加入频道
     */
    @CoreEvent(coreClientClass = IChannelLinkClient::class)
    fun onJoinChannelSuccess(channelInfo: ChannelInfo) {
        Logger.info(TAG, "onJoinChannelSuccess info = " + channelInfo.topSid)

        // enterRoom and the room query are independent requests. queryRetryCount is reset before
        // setCurrentRoom, so each join gets its full set of retries.
        enterRoom(channelInfo.topSid, channelInfo.subSid)
        queryRetryCount = 0

        setCurrentRoom(channelInfo.topSid, channelInfo.subSid)

        // Joining a channel always turns isAutoOpenMicEnabled back on.
        autoOpenMicEnabled = true

        // 加入频道成功添加一条加入频道的消息
        appendMyselfComeMessage()
    }

    /**
     * 自己进入新频道时，放一个进入频道的消息
     */
    private fun appendMyselfComeMessage() {
        Logger.info(TAG, "->appendMyselfComeMessage ${LoginUtil.getUid()}")
        if (LoginUtil.getUid() <= 0) {
            // 未登录
            return
        }
        val profileCore = CoreManager.getCore(IProfileCore::class.java)
        val myInfo = profileCore.getCachedUserInfo(LoginUtil.getUid())
        // A cached profile is used directly. Otherwise the profile is fetched, and on failure a
        // fallback is built from the login uid and nick with an empty avatar. Either way one enter
        // line is appended.
        if (myInfo != null) {
            sendUserEnterMessage(myInfo)
        }

        if (myInfo == null) {
            // 尝试网络获取我的名片
            profileCore.requestUserInfo(LoginUtil.getUid())
                .ahno(AndroidSchedulers.mainThread())
                .ahqm(Consumer {
                    sendUserEnterMessage(it)
                }, Consumer {
                    val info = ZyUserInfo()
                    info.uid = LoginUtil.getUid()
                    info.nick = LoginUtil.getNickName()
                    info.avatar = ""
                    sendUserEnterMessage(info)
                })
        }
    }

    /**
     * Builds the caller's own enter line with message type 104. userType 1 adds the
     * extra_message_isow flag, which the other chat lines in this class also use.
     */
    private fun sendUserEnterMessage(ui: ZyUserInfo) {
        val message = ChannelMessage()
        message.uid = ui.uid
        message.nickname = ui.nick
        message.avatarUrl = ui.avatar
        message.messageType = 104
        message.extendInfo = HashMap()
        if (ui.userType == 1) {
            message.extendInfo["extra_message_isow"] = "1"
        }
        RoomCore.getInstance().appendChannelMessage(message)
    }

    /**
     * 离开频道时通知后台
     */
    @com.yy.common.notification.annotation.CoreEvent(coreClientClass = IRoomClient::class, threadMode = ThreadMode.UI)
    fun leaveCurrentChannel(info: ChannelInfo) {
        Logger.info(TAG, "leaveCurrentChannel info = ${info.topSid}")
        // Without a cached room no quit or close request is sent, but the cache reset and
        // heartbeat stop below still run.
        if (roomInfo != null) {
            val service = SmartFlyper.getInstance().create(IFastDateService::class.java)

            service.sendQuitChannel(getCurrentTopSid(), getCurrentSubSid(), LoginUtil.getUid()).ahno(AndroidSchedulers.mainThread())
                .ahqm(QuitChannelResultLogger, QuitChannelErrorLogger)
            // isRoomOwner compares against getOwUid, so closeDateRoom will send the close request for
            // this user.
            if (isRoomOwner()) { // owner
                closeDateRoom()
            }
        }
        // The cache is cleared after the quit request is built, because sendQuitChannel reads the ids
        // from roomInfo. Clearing it earlier would make the request fall back to channel ids.
        roomInfo = null

        // 停止心跳
        if (heartBeatFlag.compareAndSet(true, false)) {
            handler.removeCallbacks(heartBeatRunnable)
        }
    }

    /**
     * 更新房间信息
     */
    private fun updateRoomInfo(info: FastDateRoomInfo) {
        // Copies only the listed fields into the existing cache, so roleType, waitingIndex and any
        // other fields keep their local values. With nothing cached the call does nothing.
        roomInfo?.apply {
            name = info.name
            ow = info.ow
            left = info.left
            right = info.right
            status = info.status
            topSid = info.topSid
            subSid = info.subSid
            waitingCount = info.waitingCount
        }
    }

    /**
     * 根据角色开启或停止心跳
     */
    private fun updateHeartBeat(roomInfo: FastDateRoomInfo?) {
        // Roles 100, 200 and 300 start the loop, and 400 stops it. Any other role, a missing room
        // or a logged-out user leaves it as it is. The first post runs a beat at once, and the
        // runnable then repeats every 15 seconds.
        if (LoginUtil.isLogined() && roomInfo != null) {
            when (roomInfo.roleType) {
                100, 200, 300 -> {
                    if (heartBeatFlag.compareAndSet(false, true)) {
                        handler.post(heartBeatRunnable)
                    }
                }
                400 -> {
                    if (heartBeatFlag.compareAndSet(true, false)) {
                        handler.removeCallbacks(heartBeatRunnable)
                    }
                }
            }
        }
    }

    /**
     * 用户角色切换，从麦上变为退出时停止采集
     */
    private fun onUserRoleTypeChanged(topSid: Long, subSid: Long, roleType: Long) {
        // The ids are checked against IRoomV2Core's current channel, not the cached room, so
        // pushes for another channel are ignored.
        val roomCore = CoreFactory.getCore(IRoomV2Core::class.java)
        // 只处理当前频道
        if (roomCore.getCurrentTopSid() != topSid) return
        if (roomCore.getCurrentSubSid() != subSid) return
        val roomInfo = roomInfo
        if (roomInfo != null) {
            if (roomInfo.roleType == 200 && roleType.toInt() == 400) {
                // 以前上麦，需要释放麦克风流
                stopMediaCapture()
                autoOpenMicEnabled = true
            }
            // The cache is changed in place before updateHeartBeat, which reads roleType from this
            // same object, and before the posted event.
            roomInfo.roleType = roleType.toInt()
            updateHeartBeat(this.roomInfo)
            val args = FastDateRoomInfoBroadcastArgs(roomInfo)
            EventCenter.getDefault().post(args)
        }
    }

    private fun stopMediaCapture() {
        // 正在采集时停止采集
        val mediaCore = CoreFactory.getCore(IMediaCore::class.java)
        if (mediaCore.isCapturing()) {
            mediaCore.stopCapture()
        }
    }

    /**
     * 停止邀请上麦的倒计时
     */
    private fun stopInviteCountdown() {
        // Does nothing when the timer has already finished or was never started; in the finished
        // case onFinish has already cleared the fields.
        val timer = inviteCountdownTimer
        if (timer?.isRunning() == true) {
            Logger.info(
                TAG, "stopInviteUserJoinMicCountdown, currentInvitedUserUid = $invitedUserUid"
            )
            invitedUserUid = 0
            inviteCountdown = 0
            timer.cancel()
            inviteCountdownTimer = null
        }
    }

    /**
     * Runs only for a logged-in caller whose cached role is 300. An empty list sets position 0.
     * Otherwise the position is the 1-based index of the caller's uid, so third in the list gives
     * 3. If the uid is absent, nothing changes and no event is posted.
     */
    private fun updateMyWaitingIndex(list: List<ZyUserInfo?>?) {
        if (LoginUtil.isLogined() && roomInfo != null && roomInfo!!.roleType == 300) {
            val uid = LoginUtil.getUid()
            if (CollectionUtils.isEmpty(list)) {
                Logger.info(TAG, "updateMyIndexInMicQueen newIndex = 0")
                roomInfo!!.waitingIndex = 0
                val args = FastDateRoomInfoBroadcastArgs(
                    roomInfo!!
                )
                EventCenter.getDefault().post(args)
                return
            }
            val size = list!!.size
            for (i in 0 until size) {
                val ui = list[i]
                if (ui!!.uid == uid) {
                    val index = i + 1
                    Logger.info(TAG, "updateMyIndexInMicQueen newIndex = $index")
                    roomInfo!!.waitingIndex = index
                    val args =
                        FastDateRoomInfoBroadcastArgs(roomInfo!!)
                    EventCenter.getDefault().post(args)
                    return
                }
            }
        }
    }


    /**
     * 收到上麦邀请后开始响应倒计时
     */
    private fun startResponseCountdown() {
        // The value is in milliseconds: 10000 at start, then 10000 - tick * 200 on each tick, so
        // tick 5 gives 9000; onFinish sets 0. handleMicInvite cancels the timer and zeroes the
        // value once the user answers.
        responseCountdown = 10000
        responseCountdownTimer?.cancel()
        responseCountdownTimer = object : CountdownTimer(
            10000.toLong(),
            200.toLong()
        ) {
            override fun onFinish() {
                Logger.info(TAG, "responseInvitedJoinMicCountdownTimer finish")
                responseCountdown = 0
            }

            override fun onTick(tick: Long) {
                responseCountdown = (10000 - tick * 200).toInt()
            }
        }
        responseCountdownTimer!!.start()
    }

    /**
     * 发送交友匹配成功的消息
     */
    private fun sendMatchSuccessMessage(info: FastDateRoomMatchSuccessInfo) {
        // Only msgType 3 with both sides present produces a chat line. If a side has a null nick,
        // that side's keys are left out of extendInfo.
        if (info.msgType == 3 && info.left != null && info.right != null) {
            val message = ChannelMessage()
            message.messageType = MSG_TYPE_MATCH_SUCCESS
            message.extendInfo = HashMap()
            // Nicks are shortened by PublicChatManager.ellipsizeNick with limit 8 before going
            // into extendInfo, and uids are stored as strings.
            if (info.left!!.nick != null) {
                val hideNick = PublicChatManager.ellipsizeNick(
                    info.left!!.nick,
                    8
                )
                if (info.left!!.userType == 1) {
                    message.extendInfo["extra_message_left_isow"] = "1"
                }
                message.extendInfo["extra_message_left_uid"] = info.left!!.uid.toString()
                message.extendInfo["extra_message_left_nick"] = hideNick
            }
            if (info.right!!.nick != null) {
                val hideNick = PublicChatManager.ellipsizeNick(
                    info.right!!.nick,
                    8
                )
                if (info.right!!.userType == 1) {
                    message.extendInfo["extra_message_right_isow"] = "1"
                }
                message.extendInfo["extra_message_right_uid"] = info.right!!.uid.toString()
                message.extendInfo["extra_message_right_nick"] = hideNick
            }
            RoomCore.getInstance().appendChannelMessage(message)
        }
    }

    /**
     * msgType 1 appends a request line with type 500, and msgType 2 a leave line with type 501.
     * Each line uses the nick shortened with limit 8 plus a fixed suffix. Any other msgType
     * appends nothing.
     */
    private fun onFastDateRoomInfoBroadcast(roomInfo: FastDateRoomInfo) {
        Logger.debug(TAG, "->onFastDateRoomInfoBroadcast msgType=${roomInfo.msgType}")
        when (roomInfo.msgType) {
            1 -> { //请求麦上
                val ui = roomInfo.user
                if (ui != null) {
                    val message = ChannelMessage()
                    message.messageType = MSG_TYPE_INTERACT_REQUEST
                    message.uid = ui.uid
                    message.avatarUrl = ui.avatar
                    message.nickname = ui.nick
                    if (ui.userType == 1) {
                        // extendInfo is created only for userType 1 here, so for other users it keeps
                        // the value ChannelMessage gives it.
                        message.extendInfo = HashMap()
                        message.extendInfo["extra_message_isow"] = "1"
                    }
                    val nick = PublicChatManager.ellipsizeNick(
                        ui.nick,
                        8
                    ) + " 申请互动"
                    message.text = nick
                    RoomCore.getInstance().appendChannelMessage(message)
                }
            }
            2 -> { //下麦
                val ui = roomInfo.user
                if (ui != null) {
                    val message = ChannelMessage()
                    message.messageType = MSG_TYPE_LEAVE_SEAT
                    message.uid = ui.uid
                    message.avatarUrl = ui.avatar
                    message.nickname = ui.nick
                    if (ui.userType == 1) {
                        message.extendInfo = HashMap()
                        message.extendInfo["extra_message_isow"] = "1"
                    }
                    val nick = PublicChatManager.ellipsizeNick(
                        ui.nick,
                        8
                    ) + " 已下座"
                    message.text = nick
                    RoomCore.getInstance().appendChannelMessage(message)
                }
            }
        }
    }
}

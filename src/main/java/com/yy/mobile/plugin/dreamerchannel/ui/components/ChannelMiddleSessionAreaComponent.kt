/*
 * Drives the middle session area of a channel page by turning fast-date bus events and user clicks
 * into UI changes and server calls. The event binder is registered in onViewCreated and
 * unregistered in onDestroyView. Room-info events redraw the mic function area, and a click on
 * that area branches on the core's mic status to open the queue dialog, show a toast, or request a
 * mic after a real-name and phone check. Invitations open an accept/reject dialog that a posted
 * runnable closes on timeout, and match results show a success view or a temporary top banner.
 * Every RxJava result is observed on the main thread and passed to addDisposable.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import android.app.Activity
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.core.profile.IProfileCore
import com.yy.core.room.IRoomV2Core
import com.yy.mobile.EventCenter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomMatchSuccessInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserHandleMicInviteResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserRequestJoinMicResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomMatchResultArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.InviteUserJoinMicQueenResultArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnUserReceiveJoinMicInviteArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomV2Core
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelmicqueen.FastDateChannelMicQueenDialog
import com.yy.mobile.plugin.dreamerchannel.ui.components.uievent.UserHandlerInviteJoinMicResult
import com.yy.mobile.plugin.dreamerchannel.ui.widget.FastDateMatchSuccessView
import com.yy.mobile.ui.basicchanneltemplate.BackPressedListener
import com.yy.mobile.ui.widget.toastcompat.ToastCompat
import com.yy.mobile.util.CountDownTimer
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import com.yy.peiwan.baseui.widget.toast.CommonToast
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * des: 频道首页中部会话区组件
 */
internal class ChannelMiddleSessionAreaComponent : BaseMainFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before that; a lateinit read before
     * assignment throws.
     */
    private lateinit var mRootView: View

    /** 申请互动冷却时间的倒计时 */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Cooldown length in seconds, stored by startCountDown and read by the timer's onTick.
     */
    private var countDownSeconds = 0

    /**
     * Never reset, so the pending-invitation check in onResume runs once per fragment instance and
     * not on every resume.
     */
    private var inviteTimeChecked = false
    /**
     * Created lazily, so a recreated view reuses the same binder instance for this fragment.
     */
    private var eventBinder: EventBinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_middle_session_layout, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (eventBinder == null) {
            eventBinder = ChannelMiddleSessionAreaComponentEventBinder()
        }
        // Registers this fragment's @BusEvent handlers; unBindEvent in onDestroyView is the
        // matching release.
        eventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        //点击麦序功能位进行互动
        mRootView.findViewById<View>(R.id.mic_function_area_view).setOnClickListener { onMicFunctionButtonClick() }
        // Closing removes the back-press listener added by showMatchSuccessView, then hides the
        // match success view directly instead of calling its dismiss().
        mRootView.findViewById<View>(R.id.banner_close_view).setOnClickListener {
            removeBackPressedListener()
            val matchSuccessView = requireView().findViewById<FastDateMatchSuccessView>(R.id.match_success_view)
            matchSuccessView.visibility = View.GONE
        }
        //设置当前所在房间
        CoreFactory.getCore(IFastDateCore::class.java)?.setCurrentRoom(
            CoreFactory.getCore(IRoomV2Core::class.java)?.getCurrentTopSid()
                ?: 0, CoreFactory.getCore(IRoomV2Core::class.java)?.getCurrentSubSid()
                ?: 0
        )
    }

    /**
     * Removes the pending invite auto-dismiss and cancels the cooldown timer, so neither fires
     * after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        getMainHandler().removeCallbacks(dismissRunnable)
        countDownTimer?.cancel()
        eventBinder?.unBindEvent()
    }

    /**
     * 广播麦序相关变化情况
     */
    @Suppress("unused")
    @BusEvent(scheduler = 2)
    fun onFastDateRoomInfoBroadcast(eventArgs: FastDateRoomInfoBroadcastArgs) {
        // Every broadcast redraws the area without a result check, unlike the query reply below.
        updateMicFunctionArea(eventArgs.roomInfo)
    }

    /**
     * 主动查询用户麦序状态
     */
    @Suppress("unused")
    @BusEvent(scheduler = 2)
    fun onQueryFastDateRoomInfo(eventArgs: OnQueryFastDateRoomInfoArgs) {
        // Only a reply with result 0 and non-null room info updates the area; any failure leaves
        // the previous UI in place.
        if (eventArgs.result == 0 && eventArgs.roomInfo != null) {
            updateMicFunctionArea(eventArgs.roomInfo!!)
        }
    }

    /**
     * 用户进入房间后，检测当前是否有被邀请的情况，根据时间给出对话弹窗
     */
    override fun onResume() {
        super.onResume()
        if (!inviteTimeChecked) {
            // The flag is set before the query, so later resumes never show the dialog again, even
            // if this check finds nothing.
            inviteTimeChecked = true
            // getResponseCountdown is the milliseconds left to answer a pending invitation; it
            // is passed straight to postDelayed, and zero or less means no invitation is pending.
            val responseInviteJoinMicTime = CoreFactory.getCore(IFastDateCore::class.java).getResponseCountdown()
            Logger.info(TAG, "responseInviteJoinMicTime = $responseInviteJoinMicTime")
            if (responseInviteJoinMicTime > 0) {
                showResponseJoinMicDialog(responseInviteJoinMicTime)
            }
        }
    }

    /**
     * 用户接收到了上麦邀请
     */
    @Suppress("unused")
    @BusEvent(scheduler = 2)
    fun onUserReceiveJoinMicInvite(eventArgs: OnUserReceiveJoinMicInviteArgs) {
        // Replies with a non-zero result are ignored. A fresh invitation always gets a fixed 10000
        // ms window, while the onResume path uses the remaining time from the core.
        if (eventArgs.result == 0) {
            //弹出对话框，停留10秒后自动关闭
            CoreManager.getStatisticCore().sendEventStatistic("10202", "0012")
            showResponseJoinMicDialog(10000)
        }
    }

    /**
     * Kept as a single instance so that removeCallbacks, in the dialog buttons and in
     * onDestroyView, cancels exactly the runnable that was posted.
     */
    private val dismissRunnable = Runnable {
        //相当于什么都不做，则对方超时拒绝
        getDialogManager().dismissDialog()
    }

    /**
     * 弹出上麦邀请对话框，超时后自动关闭
     */
    private fun showResponseJoinMicDialog(responseInviteJoinMicTime: Int) {
        // The dialog is shown first and the timeout is posted afterwards. Both buttons remove the
        // timeout before acting, so an answered dialog is not dismissed again later.
        getDialogManager().showOkCancelDialog(
            "牵线师邀请你进行互动",
            "同意",
            "拒绝",
            object : DialogManager.OkCancelDialogListener {
                override fun onCancel() {
                    //需要在拒绝时将服务端的队列删除，调用0清空
                    getMainHandler().removeCallbacks(dismissRunnable)
                    // Declines on the server, then records the statistic.
                    rejectJoinMic()
                    CoreManager.getStatisticCore().sendEventStatistic("10202", "0013")
                }

                override fun onOk() {
                    getMainHandler().removeCallbacks(dismissRunnable)
                    //判定否真实姓名认证和手机认证
                    // 先判断 (是否真实姓名认证 && 是否手机绑定)
                    CoreManager.getStatisticCore().sendEventStatistic("10202", "0014")
                    // Accepting requires real-name auth and phone binding. If the check fails, the
                    // invitation is declined on the server and the binding dialog is shown. If the
                    // query errors, only a toast appears and the invitation gets no answer.
                    val pRealNameAuthAndBindPhone = CoreFactory.getCore(IProfileCore::class.java)
                            .queryRealNameAuthAndBindPhone()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer { isChecked ->
                                if (isChecked) {
                                    agreeJoinMic()
                                } else {
                                    rejectJoinMic()
                                    showBindPhoneDialog()
                                }
                            }, Consumer {
                                CommonToast.showToast("查询绑定手机状态异常，上麦失败", 0)
                            })
                    // The subscription is handed to addDisposable like every other Rx call in this
                    // class.
                    addDisposable(pRealNameAuthAndBindPhone)
                }
            })
        //根据时间延迟关闭弹窗
        getMainHandler().postDelayed(dismissRunnable, responseInviteJoinMicTime.toLong())
    }

    /**
     * Answers the invitation for the logged-in uid with code 0, while agreeJoinMic sends 1. A
     * non-zero result code shows the server's msg, and a stream error shows a fixed toast. If the
     * core is null, nothing is sent.
     */
    private fun rejectJoinMic() {
        val disposable = CoreFactory.getCore(IFastDateCore::class.java)
            ?.handleMicInvite(LoginUtil.getUid(), 0)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { result: UserHandleMicInviteResult ->
                if (result.result != 0) {
                    CommonToast.showToast(result.msg, 0)
                }
            }, Consumer { CommonToast.showToast("服务器异常，拒绝互动失败", 0) })
        addDisposable(disposable)
    }

    /**
     * Only a result of 0 posts UserHandlerInviteJoinMicResult(0) on EventCenter so other listeners
     * can react. Any other code shows the server's msg.
     */
    private fun agreeJoinMic() {
        val disposable = CoreFactory.getCore(IFastDateCore::class.java)
            ?.handleMicInvite(LoginUtil.getUid(), 1)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer { result: UserHandleMicInviteResult ->
                if (result.result != 0) {
                    CommonToast.showToast(result.msg, 0)
                } else {
                    //同意上麦成功，发送通知事件
                    EventCenter.getDefault().post(UserHandlerInviteJoinMicResult(
                        0))
                }
            }, Consumer { CommonToast.showToast("服务器异常，同意互动失败", 0) })
        addDisposable(disposable)
    }

    /**
     * 邀请用户排麦的结果
     */
    @Suppress("unused")
    @BusEvent(scheduler = 2)
    fun onInviteUserJoinMicQueenResult(eventArgs: InviteUserJoinMicQueenResultArgs) {
        // The server message is shown as it is, whether the invitation succeeded or not.
        CommonToast.showToast(eventArgs.msg, 0)
    }

    /**
     * 一对一匹配结果
     */
    @Suppress("unused")
    @BusEvent(scheduler = 2)
    fun onFastDateRoomMatchResult(eventArgs: FastDateRoomMatchResultArgs) {
        // Splits on whether both topSid and subSid equal the current room's. For the current room,
        // result 1 shows the success view, plus the banner when allChannelBroadcast is 1; any
        // other result shows the miss toast, and only to logged-in users. For another room, only
        // result 1 matters, and it shows the banner. Example: the current room is 100/200 and a
        // result arrives for 100/201 with result 1, so only the banner appears.
        if (eventArgs.resultInfo.topSid == RoomV2Core.getInstance()
                .getCurrentTopSid() && eventArgs.resultInfo.subSid == RoomV2Core.getInstance().getCurrentSubSid()
        ) {
            //当前房间收到匹配成功广播
            if (eventArgs.resultInfo.result == 1) {
                showMatchSuccessView(eventArgs.resultInfo)
                if (eventArgs.resultInfo.allChannelBroadcast == 1) {
                    showTopBanner(eventArgs.resultInfo)
                }
            } else {
                if (LoginUtil.isLogined()) {
                    showMatchMissToast(eventArgs.resultInfo)
                }
            }
        } else {
            //不是当前房间的匹配结果，收到匹配成功的广播
            if (eventArgs.resultInfo.result == 1) {
                showTopBanner(eventArgs.resultInfo)
            }
        }
    }

    /**
     * Sets the message and marks the TextView selected, which Android requires for a marquee
     * ellipsize to scroll. It then shows the banner area and schedules it to hide.
     */
    private fun showTopBanner(resultInfo: FastDateRoomMatchSuccessInfo) {
        view?.findViewById<TextView>(R.id.tv_match_banner_msg)?.let {
            it.text = resultInfo.msg
        }
        view?.findViewById<TextView>(R.id.tv_match_banner_msg)?.let {
            it.isSelected = true
        }
        view?.findViewById<ConstraintLayout>(R.id.cl_top_banner_area)?.let {
            it.visibility = View.VISIBLE
        }
        // Each call posts its own hide after 5000 ms. If a second banner is shown 3 s after the
        // first, the first call's hide removes it about 2 s later.
        getMainHandler()?.let {
            it.postDelayed(Runnable {
                view?.findViewById<ConstraintLayout>(R.id.cl_top_banner_area)?.let {
                    it.visibility = View.GONE
                }
            }, 5 * 1000L)
        }
    }

    /**
     * 更新麦序功能区的UI表现
     */
    private fun updateMicFunctionArea(roomInfo: FastDateRoomInfo) {
        // Hides the area and returns when the user is logged out or when status is anything but 1.
        if (!LoginUtil.isLogined() || roomInfo.status != 1) {
            view?.findViewById<ConstraintLayout>(R.id.cl_mic_function_area)?.let {
                it.visibility = View.GONE
            }
            return
        }
        view?.findViewById<ConstraintLayout>(R.id.cl_mic_function_area)?.let {
            it.visibility = View.VISIBLE
        }
        // Roles 100 and 300 hide the remaining-time label and show the waiting count or the
        // waiting index. Roles 200 and 400 show the request text with either remaining chances or
        // a cooldown. Any other role only makes the area visible and leaves the old texts.
        when (roomInfo.roleType) {
            100 -> {
                view?.findViewById<TextView>(R.id.tv_join_mic_remain_time)?.let {
                    it.visibility = View.GONE
                }
                view?.findViewById<TextView>(R.id.tv_mic_func_button_state)?.let {
                    it.text = getString(R.string.fast_date_room_waiting_num, roomInfo.waitingCount)
                }
            }
            200, 400 -> {
                view?.findViewById<TextView>(R.id.tv_join_mic_remain_time)?.let {
                    it.visibility = View.VISIBLE
                }
                view?.findViewById<TextView>(R.id.tv_mic_func_button_state)?.let {
                    it.text = getString(R.string.fast_date_room_request_join_mic)
                }
                // With no speaking chances left, the cooldown is shown and timed. For example,
                // speakingCoolDown 90 formats 90000 ms and starts a 90 s timer. Otherwise the
                // label shows remainingSpeakingCount.
                if (roomInfo.remainingSpeakingCount <= 0) {
                    view?.findViewById<TextView>(R.id.tv_join_mic_remain_time)?.let {
                        it.text = TimeUtils.formatTime(roomInfo.speakingCoolDown * 1000L, "冷却中 min:sec")
                    }
                    startCountDown(roomInfo.speakingCoolDown)
                } else {
                    view?.findViewById<TextView>(R.id.tv_join_mic_remain_time)?.let {
                        it.text = getString(R.string.fast_date_room_request_join_mic_remain_time, roomInfo.remainingSpeakingCount)
                    }
                }
            }
            300 -> {
                view?.findViewById<TextView>(R.id.tv_join_mic_remain_time)?.let {
                    it.visibility = View.GONE
                }
                view?.findViewById<TextView>(R.id.tv_mic_func_button_state)?.let {
                    it.text = getString(R.string.fast_date_room_waiting_index, roomInfo.waitingIndex)
                }
            }
        }
    }

    /**
     * Cancels and clears any previous timer first, so only one timer updates the label. The new
     * timer runs for speakingCoolDown * 1000 ms and ticks every 1000 ms.
     */
    private fun startCountDown(speakingCoolDown: Int) {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        countDownSeconds = speakingCoolDown
        countDownTimer = object : CountDownTimer(speakingCoolDown * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                view?.findViewById<TextView>(R.id.tv_join_mic_remain_time)?.let {
                    it.text = TimeUtils.formatTime((countDownSeconds - millisUntilFinished) * 1000, "冷却中 min:sec")
                }
            }

            // When the cooldown ends, the label shows the remaining-chances text with a fixed
            // count of 1.
            override fun onFinish() {
                view?.findViewById<TextView>(R.id.tv_join_mic_remain_time)?.let {
                    it.text = getString(R.string.fast_date_room_request_join_mic_remain_time, 1)
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Branches on the core's current mic status, not on the roleType that was last drawn. Statuses
     * 100 and 300 open the queue dialog, 200 shows a toast, and 400 requests a mic after login and
     * auth checks. Any other status, or a null core, makes the click do nothing.
     */
    private fun onMicFunctionButtonClick() {
        CoreFactory.getCore(IFastDateCore::class.java)?.let { fastDateCore ->
            when (fastDateCore.getMicStatus()) {
                100 -> {
                    // The fragment must be attached: with a null activity, the cast or the !!
                    // throws.
                    FastDateChannelMicQueenDialog.show(activity as Activity, activity!!.supportFragmentManager)
                }
                200 -> {
                    //弹出toast
                    ToastCompat.makeText(context, "当前已经在互动中了~", Toast.LENGTH_SHORT).show()
                }
                300 -> {
                    FastDateChannelMicQueenDialog.show(activity as Activity, activity!!.supportFragmentManager)
                }
                400 -> {
                    if (LoginUtil.isLogined()) {
                        val values = HashMap<String, Any?>()
                        values["sid"] = RoomCore.getInstance().getCurrentTopSid()
                        // Logs the statistic with the current top sid before the auth check.
                        // Unlike the invitation path, a failed check here only opens the binding
                        // dialog and makes no server call.
                        CoreManager.getStatisticCore().sendEventStatisticWithProperty("10202", "0016", values)
                        val pRealNameAuthAndBindPhone = CoreFactory.getCore(IProfileCore::class.java)
                                .queryRealNameAuthAndBindPhone()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer { isChecked ->
                                    if (isChecked) {
                                        requestJoinMic()
                                    } else {
                                        showBindPhoneDialog()
                                    }
                                }, Consumer {
                                    CommonToast.showToast("查询绑定手机状态异常，上麦失败", 0)
                                })
                        addDisposable(pRealNameAuthAndBindPhone)
                    } else {
                        ToastCompat.makeText(context, "请先登录", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Cancel only writes a log entry; OK opens phone binding through NavigationUtilApi with the
     * current activity.
     */
    private fun showBindPhoneDialog() {
        getDialogManager().showOkCancelDialog(
            "依据有关部门规定，申请互动发言需完成手机认证",
            "去认证",
            "取消",
            object : DialogManager.OkCancelDialogListener {
                override fun onCancel() {
                    Logger.info(TAG, "showBindPhoneDialog onCancel")
                }

                override fun onOk() {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toBindPhone(activity, false)
                }
            })
    }

    /**
     * Requests a mic for the logged-in uid, using the sids returned by the fast-date core. Result
     * 0 shows a success toast. A non-zero or null result shows result?.msg, and a stream error is
     * only logged.
     */
    private fun requestJoinMic() {
        CoreFactory.getCore(IFastDateCore::class.java).let { fastDateCore ->
            addDisposable(fastDateCore.requestJoinMic(fastDateCore.getCurrentTopSid(), fastDateCore.getCurrentSubSid(), LoginUtil.getUid()).observeOn(AndroidSchedulers.mainThread()
            ).subscribe(Consumer { result: UserRequestJoinMicResult? ->
                if (result != null && result.result == 0) {
                    ToastCompat.makeText(context, "申请互动成功", Toast.LENGTH_SHORT).show()
                } else {
                    ToastCompat.makeText(context, result?.msg, Toast.LENGTH_SHORT).show()
                }
            }, Consumer { error: Throwable -> Logger.error(TAG, "requestJoinMic error.", error) }))
        }
    }

    private fun showMatchSuccessView(resultInfo: FastDateRoomMatchSuccessInfo) {
        // The listener handles back only while the success view is visible. It dismisses the view,
        // sets backPressState to 0 and returns true; otherwise it returns false, so normal back
        // handling continues.
        addBackPressedListener(object : BackPressedListener {
            override fun onBackPressed(): Boolean {
                val matchSuccessView = view?.findViewById<FastDateMatchSuccessView>(R.id.match_success_view)
                return if (matchSuccessView != null && matchSuccessView.visibility == View.VISIBLE) {
                    matchSuccessView?.dismiss()
                    backPressState = 0
                    true
                } else {
                    false
                }
            }

            override fun onBackPressedAfter(): Boolean {
                return false
            }
        })
        // requireView throws if the fragment has no view when the match result arrives.
        requireView().findViewById<FastDateMatchSuccessView>(R.id.match_success_view).showMatchResult(resultInfo)
    }

    /**
     * Both left and right must be non-null, because the !! operators throw otherwise. The toast
     * appears only when the genders differ and the current uid is on a side with gender 1.
     * Example: left is uid 5 with gender 1 and right has gender 2, so current uid 5 sees the toast
     * and any other uid does not.
     */
    private fun showMatchMissToast(resultInfo: FastDateRoomMatchSuccessInfo) {
        val currentUid = LoginUtil.getUid()
        //匹配失败时进行缘分未到的提示
        if (resultInfo.left!!.gender != resultInfo.right!!.gender
            //左边是自己
            && (currentUid == resultInfo.left!!.uid && resultInfo.left!!.gender == 1 ||
                    //右边是自己
                    currentUid == resultInfo.right!!.uid && resultInfo.right!!.gender == 1)
        ) {
            CommonToast.showToast("很遗憾，缘分未到~", 0)
        }
    }

    companion object {
        const val TAG = "ChannelMiddleSessionAreaComponent"

        /**
         * Lets Java callers invoke newInstance on the class itself.
         */
        @JvmStatic

        fun newInstance(): ChannelMiddleSessionAreaComponent {
            return ChannelMiddleSessionAreaComponent()
        }
    }
}

/*
 * Shows a two-seat audio room: left and right user seats with like buttons, mic and speaking
 * indicators, and a match countdown. Room info arrives from a query result, a broadcast or
 * refreshRoomInfo, and all of it flows through applyRoomInfo. On a status change that method
 * switches between the empty and matched layouts, and it then hands each side to updateLeftSeat or
 * updateRightSeat. leftUid, rightUid and roomStatus are the state every handler checks, and a uid
 * of 0 forces the next seat update to repaint. Event subscriptions follow attach and detach, while
 * disposeAll must be called separately to cancel requests and drop the observer added in the
 * constructor.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelseat

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.collection.LongSparseArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import com.duowan.mobile.utils.CollectionUtils
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.notification.NotificationCenter
import com.yy.common.notification.annotation.CoreEvent
import com.yy.core.ent.peiwan.function.IRoomClient
import com.yy.core.like.ILikeCore
import com.yy.core.like.bean.LikeBean
import com.yy.core.like.bean.QueryLikeStatusResult
import com.yy.core.media.channel.IMediaCore
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.EventCenter
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomMatchResultArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomMatchTimeCountdownArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.FastDateChannelUserCard
import com.yy.mobile.sdkwrapper.yylive.media.event.MicStateArgs
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.baseui.widget.toast.CommonToast
import com.yy.peiwan.events.SendImLikeEventArgs
import com.garvato.core.CoreFactory.getCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.layout_audio_room_seat_view.*

class AudioRoomSeatView : ConstraintLayout {

    companion object {
        const val TAG = "AudioRoomSeatView"
    }

    // Uid of the left occupant, or 0 when the seat is empty or after a status change. The click,
    // like and speaking handlers all compare against it.
    private var leftUid: Long = 0
    // Same as leftUid, for the right seat.
    private var rightUid: Long = 0

    // In-flight like request for the left seat. It is disposed before a new like and whenever the
    // seat's occupant changes.
    private var leftLikeDisposable: Disposable? = null
    private var rightLikeDisposable: Disposable? = null
    // Like-status query started when a new left occupant is shown.
    private var leftGuestLikeDisposable: Disposable? = null   //左上麦嘉宾
    private var rightGuestLikeDisposable: Disposable? = null  //右上麦嘉宾

    // Created on the first attach and reused across later reattachments.
    private var eventBinder: EventBinder? = null

    //房间状态，1:已匹配
    private var roomStatus = -1

    // Views switched together: hidden by resetSeatViews and shown by showRoomCountdown. A seat
    // view added here follows the matched/unmatched switch, and every id must exist in the
    // inflated layout because findViewById's result is used without a null check.
    private val seatViewIds = mutableListOf<Int>()

    // Inflation must come before any synthetic accessor such as tv_time_countdown is touched. The
    // like buttons' tag holds a Boolean liked flag that the click handlers read.
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        NotificationCenter.addObserver(this)
        LayoutInflater.from(context).inflate(R.layout.layout_audio_room_seat_view, this, true)
        val countdownTypeface = Typeface.createFromAsset(context?.assets , "fonts/DINCondensedCRegular.ttf")
        tv_time_countdown.typeface = countdownTypeface

        seatViewIds.add(R.id.iv_decoration_bg_2)
        seatViewIds.add(R.id.fl_audio_room_left_seat_area)
        seatViewIds.add(R.id.fl_audio_room_right_seat_area)
        seatViewIds.add(R.id.iv_button_like_left)
        seatViewIds.add(R.id.iv_button_like_right)
        seatViewIds.add(R.id.ll_left_anchor_nick)
        seatViewIds.add(R.id.ll_right_anchor_nick)
        seatViewIds.add(R.id.left_anchor_voice_wave)
        seatViewIds.add(R.id.right_anchor_voice_wave)

        // Starts in the empty layout until room info arrives.
        resetSeatViews()

        //点击左麦位
        iv_left_anchor_portrait?.setOnClickListener {
            // Opens the user card only for an occupied seat and only inside a BaseCompatActivity,
            // which supplies the fragment manager.
            if (leftUid > 0 && this.context is BaseCompatActivity) {
                FastDateChannelUserCard.showCard(this.context as Activity, (this.context as BaseCompatActivity).supportFragmentManager, leftUid)
            }
        }

        //点击右麦位
        iv_right_anchor_portrait?.setOnClickListener {
            if (rightUid > 0 && this.context is BaseCompatActivity) {
                FastDateChannelUserCard.showCard(this.context as Activity, (this.context as BaseCompatActivity).supportFragmentManager, rightUid)
            }
        }

        //点赞左麦位
        iv_button_like_left?.tag = false
        // Flow: a logged-out user only gets a toast, and a liked button only toasts. An unliked
        // button sends a like for leftUid.
        iv_button_like_left?.setOnClickListener {
            if (LoginUtil.isLoggedIn()) {
                // A tag that is not a Boolean makes the click do nothing.
                val isLiked = it.tag as? Boolean ?: return@setOnClickListener
                if (!isLiked) {
                    val likeCore = getCore(ILikeCore::class.java)
                    // Cancels any earlier request, so rapid clicks leave only the latest one in
                    // flight.
                    leftLikeDisposable?.dispose()
                    // Sends the own uid, the target uid, 2, and the current top and sub sids (0
                    // when the core is absent). Results are observed on the main thread because
                    // the handlers touch views.
                    leftLikeDisposable = likeCore
                            ?.like(LoginUtil.getUid(), leftUid, 2,
                                    getCore(IFastDateCore::class.java)?.getCurrentTopSid() ?: 0, getCore(IFastDateCore::class.java)?.getCurrentSubSid() ?: 0)
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(
                                    {
                                        // Result 0 marks the button liked. Any other code shows
                                        // the server's message, and a stream error shows a generic
                                        // toast.
                                        if (it.result == 0) {
                                            handleLeftLikeSuccess(it)
                                        } else {
                                            CommonToast.showToast(it.msg, Toast.LENGTH_SHORT)
                                        }
                                    },
                                    {
                                        CommonToast.showToast("服务器异常，请稍后再试", Toast.LENGTH_SHORT)
                                    }
                            )
                } else {
                    // Already liked: only a toast, no request.
                    CommonToast.showToast("别点了，喜欢Ta就去追呀", Toast.LENGTH_SHORT)
                }
            } else {
                CommonToast.showToast("登录才能操作哦~", Toast.LENGTH_SHORT)
            }
        }

        //点赞右麦位
        iv_button_like_right?.tag = false
        // Mirror of the left handler, using rightUid, rightLikeDisposable and
        // handleRightLikeSuccess.
        iv_button_like_right?.setOnClickListener {
            if (LoginUtil.isLoggedIn()) {
                val isLiked = it.tag as? Boolean ?: return@setOnClickListener
                if (!isLiked) {
                    val likeCore = getCore(ILikeCore::class.java)
                    rightLikeDisposable?.dispose()
                    rightLikeDisposable = likeCore
                            ?.like(LoginUtil.getUid(), rightUid, 2,
                                    getCore(IFastDateCore::class.java)?.getCurrentTopSid() ?: 0, getCore(IFastDateCore::class.java)?.getCurrentSubSid() ?: 0)
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(
                                    {
                                        if (it.result == 0) {
                                            handleRightLikeSuccess(it)
                                        } else {
                                            CommonToast.showToast(it.msg, Toast.LENGTH_SHORT)
                                        }
                                    },
                                    {
                                        CommonToast.showToast("服务器异常，请稍后再试", Toast.LENGTH_SHORT)
                                    }
                            )
                } else {
                    CommonToast.showToast("别点了，喜欢Ta就去追呀", Toast.LENGTH_SHORT)
                }
            } else {
                CommonToast.showToast("登录才能操作哦~", Toast.LENGTH_SHORT)
            }
        }
    }

    // Applies the queried info only when result is 0 and roomInfo is non-null. A failed query
    // leaves the view unchanged.
    @BusEvent(scheduler = 2)
    fun onQueryRoomInfo(event: OnQueryFastDateRoomInfoArgs) {
        val roomInfo = event.roomInfo
        if (event.result == 0 && roomInfo != null) {
            applyRoomInfo(roomInfo)
        }
    }

    @BusEvent(scheduler = 2)
    fun onRoomInfoBroadcast(event: FastDateRoomInfoBroadcastArgs) {
        // Broadcast info is applied without a result check.
        applyRoomInfo(event.roomInfo)
    }

    @BusEvent(scheduler = 2)
    fun onMatchCountdown(event: FastDateRoomMatchTimeCountdownArgs) {
        // A countDown of 0 or less is ignored. A positive value is multiplied by 1000 before
        // formatting, e.g. 75 becomes 75000.
        if (event.countDown > 0) {
            if (tv_time_countdown?.visibility == View.GONE) {
                tv_time_countdown?.visibility = View.VISIBLE
            }
            tv_time_countdown?.text = TimeUtils.formatTime(event.countDown * 1000L, "min:sec")
        }
    }

    @BusEvent(scheduler = 2)
    fun onMatchResult(event: FastDateRoomMatchResultArgs) {
        // The result hides the timer and resets its text to the zero time.
        tv_time_countdown?.visibility = View.GONE
        tv_time_countdown?.text = TimeUtils.formatTime(0L, "min:sec")
    }

    /**
     * 房间内说话列表回调
     */
    @CoreEvent(coreClientClass = IRoomClient::class)
    fun onChannelSpeakList(uid: Long, state: Int, speakList: LongSparseArray<Int>) {
        // Runs only in status 1, and only for uids seated left or right. State 3 shows the mute
        // icon and hides and stops the wave; any other state shows and starts the wave.
        if (roomStatus == 1) {
            when (uid) {
                leftUid -> {
                    //更新左麦位
                    iv_left_anchor_mic_mute_state?.visibility = if (state == 3) View.VISIBLE else View.GONE
                    left_anchor_voice_wave?.visibility = if (state == 3) View.GONE else View.VISIBLE
                    left_anchor_voice_wave?.setWaveStart(state != 3)
                }
                rightUid -> {
                    //更新右麦位
                    iv_right_anchor_mic_mute_state?.visibility = if (state == 3) View.VISIBLE else View.GONE
                    right_anchor_voice_wave?.visibility = if (state == 3) View.GONE else View.VISIBLE
                    right_anchor_voice_wave?.setWaveStart(state != 3)
                }
            }
        }
    }

    /**
     * 麦克风状态变更回调
     */
    @BusEvent(scheduler = 2)
    fun onMicStatusChanged(event: MicStateArgs) {
        // Reflects the local user's mic on whichever seat holds the own uid. micState 1 shows the
        // wave and hides the mute icon; any other value does the reverse.
        if (roomStatus == 1) {
            val uid = LoginUtil.getUid()
            when (uid) {
                leftUid -> {
                    //更新左麦位
                    iv_left_anchor_mic_mute_state?.visibility = if (event.micState == 1) View.GONE else View.VISIBLE
                    //自己是否打开麦克风麦克风
                    left_anchor_voice_wave?.visibility = if (event.micState == 1) View.VISIBLE else View.GONE
                    left_anchor_voice_wave?.setWaveStart(event.micState == 1)
                }
                rightUid -> {
                    //更新右麦位
                    iv_right_anchor_mic_mute_state?.visibility = if (event.micState == 1) View.GONE else View.VISIBLE
                    //自己是否打开麦克风麦克风
                    right_anchor_voice_wave?.visibility = if (event.micState == 1) View.VISIBLE else View.GONE
                    right_anchor_voice_wave?.setWaveStart(event.micState == 1)
                }
            }
        }
    }

    // On the first call (roomStatus -1) or on a status change, switches the layout and zeroes both
    // uids so the seat updates below cannot return early. E.g. going from status 0 to 1 with the
    // same occupants calls showRoomCountdown, and both seats repaint. A repeated status keeps the
    // uids, so unchanged occupants are skipped.
    private fun applyRoomInfo(info: FastDateRoomInfo) {
        if (roomStatus == -1 || roomStatus != info.status) {
            roomStatus = info.status
            if (roomStatus == 1) {
                //如果存在已匹配的数据，显示出来
                showRoomCountdown(info.countdown)
            } else {
                resetSeatViews()
            }
            leftUid = 0L
            rightUid = 0L
        }
        updateLeftSeat(info.left)
        updateRightSeat(info.right)
    }

    // Cancels both the like request and the like-status query for the right seat.
    private fun disposeRightTasks() {
        rightLikeDisposable?.dispose()
        rightGuestLikeDisposable?.dispose()
    }

    // A null info empties the seat. The same uid as before returns without work. A new uid resets
    // the like button, queries the like status, and fills in the profile and mic state.
    private fun updateRightSeat(info: ZyUserInfo?) {
        if (info == null) {
            rightUid = 0
            disposeRightTasks()
            //隐藏座位数据
            fl_right_seat_empty?.visibility = View.VISIBLE
            iv_button_like_right?.visibility = View.GONE
            iv_button_like_right?.tag = false
            iv_button_like_right?.setImageResource(R.drawable.icon_button_unlike)
            iv_right_anchor_sex?.visibility = View.GONE
            tv_right_anchor_info?.visibility = View.GONE
            iv_right_anchor_portrait?.visibility = View.GONE
            tv_right_anchor_nick?.text = "等待上麦"
            right_anchor_voice_wave?.visibility = View.GONE
            right_anchor_voice_wave?.setWaveStart(false)
            iv_right_anchor_mic_mute_state?.visibility = View.GONE

            // Emptying either seat also hides the match timer.
            tv_time_countdown?.visibility = View.GONE
        } else {
            // applyRoomInfo and refreshRoomInfo zero rightUid when a full repaint is needed.
            if (rightUid == info.uid) {
                //数据没变化，不用刷新界面了
                return
            }
            // Cancelled before rightUid changes, so an old reply cannot land after the switch.
            disposeRightTasks()
            rightUid = info.uid
            fl_right_seat_empty?.visibility = View.GONE
            iv_button_like_right?.tag = false
            iv_button_like_right?.setImageResource(R.drawable.icon_button_unlike)
            // The like button is hidden only on the user's own seat. Logged-out users still see
            // it, and a click then gives the login toast.
            iv_button_like_right?.visibility = if (LoginUtil.isLoggedIn() && LoginUtil.getUid() == info.uid) View.GONE else View.VISIBLE
            if (LoginUtil.isLoggedIn() && LoginUtil.getUid() != info.uid) {
                // The reply goes to updateLikeStatus, which matches on likeUid. A reply therefore
                // updates whichever seat holds that uid when it arrives.
                rightGuestLikeDisposable = getCore(ILikeCore::class.java)?.queryLikeStatus(
                        LoginUtil.getUid(), info.uid
                )?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            updateLikeStatus(it)
                        }, {
                            Logger.error(TAG, "query right guest like status error.", it)
                        })
            }
            //显示播主昵称
            iv_right_anchor_sex?.visibility = View.VISIBLE
            tv_right_anchor_info?.visibility = View.VISIBLE
            iv_right_anchor_portrait?.visibility = View.VISIBLE
            iv_right_anchor_sex?.visibility = View.VISIBLE
            tv_right_anchor_info?.visibility = View.VISIBLE
            ImageLoader.loadImage(iv_right_anchor_portrait, info.avatar, R.drawable.default_portrait)
            tv_right_anchor_nick?.text = info.nick
            // Each non-empty part is appended after " · ". E.g. age 23 with a location and no
            // constellation gives the age text, " · ", then the location.
            var userInfo = "${info.age}岁"
            if (!CollectionUtils.isTextEmpty(info.location)) {
                userInfo = "$userInfo · ${info.location}"
            }
            if (!CollectionUtils.isTextEmpty(info.constellation)) {
                userInfo = "$userInfo · ${info.constellation}"
            }
            tv_right_anchor_info?.text = userInfo
            // Gender 1 gets the male icon; any other value gets the female icon.
            iv_right_anchor_sex?.setImageResource(if (info.gender == 1) R.drawable.icon_sex_tag_male else R.drawable.icon_sex_tag_female)
            // The own seat reads the local mic state. Other seats read the speaking-state map,
            // where a missing uid yields -1.
            if (LoginUtil.getUid() == info.uid) {
                val isMicOn = getCore(IMediaCore::class.java).isMicOpened()
                //自己是否打开麦克风麦克风
                iv_right_anchor_mic_mute_state?.visibility = if (isMicOn) View.GONE else View.VISIBLE
                right_anchor_voice_wave?.visibility = if (isMicOn) View.VISIBLE else View.GONE
                right_anchor_voice_wave?.setWaveStart(isMicOn)
            } else {
                //更新说话状态
                val liveSpeakingState = getCore(IMediaCore::class.java).getSpeakingStates().get(info.uid, -1)
                // Only states 1 and 2 count as speaking; anything else, -1 included, shows the
                // mute icon.
                iv_right_anchor_mic_mute_state?.visibility = if (liveSpeakingState == 1 || liveSpeakingState == 2) View.GONE else View.VISIBLE
                right_anchor_voice_wave?.visibility = if (liveSpeakingState == 1 || liveSpeakingState == 2) View.VISIBLE else View.GONE
                right_anchor_voice_wave?.setWaveStart(liveSpeakingState == 1 || liveSpeakingState == 2)
            }
        }
    }

    // Cancels both the like request and the like-status query for the left seat.
    private fun disposeLeftTasks() {
        leftLikeDisposable?.dispose()
        leftGuestLikeDisposable?.dispose()
    }

    // Mirror of updateRightSeat for the left side, using leftUid and the left views and requests.
    private fun updateLeftSeat(info: ZyUserInfo?) {
        if (info == null) {
            leftUid = 0
            disposeLeftTasks()
            //隐藏座位数据
            fl_left_seat_empty?.visibility = View.VISIBLE
            iv_button_like_left?.visibility = View.GONE
            iv_button_like_left?.tag = false
            iv_button_like_left?.setImageResource(R.drawable.icon_button_unlike)
            iv_left_anchor_sex?.visibility = View.GONE
            tv_left_anchor_info?.visibility = View.GONE
            iv_left_anchor_portrait?.visibility = View.GONE
            tv_left_anchor_nick?.text = "等待上麦"
            left_anchor_voice_wave?.visibility = View.GONE
            left_anchor_voice_wave?.setWaveStart(false)
            iv_left_anchor_mic_mute_state?.visibility = View.GONE

            tv_time_countdown?.visibility = View.GONE
        } else {
            // applyRoomInfo and refreshRoomInfo zero leftUid when a full repaint is needed.
            if (leftUid == info.uid) {
                //数据没变化，不用刷新界面了
                return
            }
            disposeLeftTasks()
            leftUid = info.uid
            fl_left_seat_empty?.visibility = View.GONE
            iv_button_like_left?.tag = false
            iv_button_like_left?.setImageResource(R.drawable.icon_button_unlike)
            iv_button_like_left?.visibility = if (LoginUtil.isLoggedIn() && LoginUtil.getUid() == info.uid) View.GONE else View.VISIBLE
            if (LoginUtil.isLoggedIn() && LoginUtil.getUid() != info.uid) {
                leftGuestLikeDisposable = getCore(ILikeCore::class.java)?.queryLikeStatus(
                        LoginUtil.getUid(), info.uid
                )?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            updateLikeStatus(it)
                        }, {
                            Logger.error(TAG, "query left guest like status error.", it)
                        })
            }
            //显示播主昵称
            iv_left_anchor_sex?.visibility = View.VISIBLE
            tv_left_anchor_info?.visibility = View.VISIBLE
            iv_left_anchor_portrait?.visibility = View.VISIBLE
            iv_left_anchor_sex?.visibility = View.VISIBLE
            tv_left_anchor_info?.visibility = View.VISIBLE
            ImageLoader.loadImage(iv_left_anchor_portrait, info.avatar, R.drawable.default_portrait)
            tv_left_anchor_nick?.text = info.nick
            var userInfo = "${info.age}岁"
            if (!CollectionUtils.isTextEmpty(info.location)) {
                userInfo = "$userInfo · ${info.location}"
            }
            if (!CollectionUtils.isTextEmpty(info.constellation)) {
                userInfo = "$userInfo · ${info.constellation}"
            }
            tv_left_anchor_info?.text = userInfo
            iv_left_anchor_sex?.setImageResource(if (info.gender == 1) R.drawable.icon_sex_tag_male else R.drawable.icon_sex_tag_female)
            if (LoginUtil.getUid() == info.uid) {
                val isMicOn = getCore(IMediaCore::class.java).isMicOpened()
                //自己是否打开麦克风麦克风
                iv_left_anchor_mic_mute_state?.visibility = if (isMicOn) View.GONE else View.VISIBLE
                left_anchor_voice_wave?.visibility = if (isMicOn) View.VISIBLE else View.GONE
                left_anchor_voice_wave?.setWaveStart(isMicOn)
            } else {
                //更新说话状态
                val liveSpeakingState = getCore(IMediaCore::class.java).getSpeakingStates().get(info.uid, -1)
                iv_left_anchor_mic_mute_state?.visibility = if (liveSpeakingState == 1 || liveSpeakingState == 2) View.GONE else View.VISIBLE
                left_anchor_voice_wave?.visibility = if (liveSpeakingState == 1 || liveSpeakingState == 2) View.VISIBLE else View.GONE
                left_anchor_voice_wave?.setWaveStart(liveSpeakingState == 1 || liveSpeakingState == 2)
            }
        }
    }

    // Empty layout: hides every id in seatViewIds and the timer, and shows both empty-room tips.
    private fun resetSeatViews() {
        if (!CollectionUtils.isCollectionEmpty(seatViewIds)) {
            seatViewIds.forEach { id ->
                findViewById<View>(id).visibility = View.GONE
            }
        }

        tv_time_countdown?.visibility = View.GONE

        tv_room_empty_tips_1?.visibility = View.VISIBLE
        tv_room_empty_tips_2?.visibility = View.VISIBLE
    }

    // Matched layout, the inverse of resetSeatViews. A countdown of 0 or less hides the timer and
    // writes "00:00"; e.g. 30 is shown from 30000 ms.
    private fun showRoomCountdown(countdown: Int) {
        if (!CollectionUtils.isCollectionEmpty(seatViewIds)) {
            seatViewIds.forEach { id ->
                findViewById<View>(id).visibility = View.VISIBLE
            }
        }

        tv_time_countdown?.visibility = if (countdown <= 0) View.GONE else View.VISIBLE
        if (countdown > 0) {
            tv_time_countdown?.text = TimeUtils.formatTime(countdown * 1000L, "min:sec")
        } else {
            tv_time_countdown?.text = "00:00"
        }

        tv_room_empty_tips_1?.visibility = View.GONE
        tv_room_empty_tips_2?.visibility = View.GONE
    }

    // Setting the tag to true makes further clicks only toast.
    private fun handleLeftLikeSuccess(bean: LikeBean) {
        CommonToast.showToast("爱情电波已送达~", Toast.LENGTH_SHORT)
        iv_button_like_left?.tag = true
        iv_button_like_left?.setImageResource(R.drawable.icon_button_liked)
        // The nick is read back from the TextView, so it is whatever updateLeftSeat last wrote
        // there.
        if (bean.data.imUnlock == 1) {
            //点赞成功是否要发送im聊天
            EventCenter.getDefault().post(SendImLikeEventArgs(leftUid, tv_left_anchor_nick.text.toString()))
        }
    }

    // Right-seat mirror of handleLeftLikeSuccess.
    private fun handleRightLikeSuccess(bean: LikeBean) {
        CommonToast.showToast("爱情电波已送达~", Toast.LENGTH_SHORT)
        iv_button_like_right?.tag = true
        iv_button_like_right?.setImageResource(R.drawable.icon_button_liked)
        if (bean.data.imUnlock == 1) {
            //点赞成功是否要发送im聊天
            EventCenter.getDefault().post(SendImLikeEventArgs(rightUid, tv_right_anchor_nick.text.toString()))
        }
    }

    // Applied only for a successful result with data. likeUid is checked against the left seat
    // first, and a reply for a uid no longer seated is dropped.
    private fun updateLikeStatus(result: QueryLikeStatusResult) {
        Logger.info(TAG, "onQueryLikeResult = $result")
        val data = result.data
        if (result.isSuccess() && data != null) {
            if (data.likeUid == leftUid) {
                iv_button_like_left?.tag = (data.like == 1)
                iv_button_like_left?.setImageResource(if (data.like == 1) R.drawable.icon_button_liked else R.drawable.icon_button_unlike)
            } else if (data.likeUid == rightUid) {
                iv_button_like_right?.tag = (data.like == 1)
                iv_button_like_right?.setImageResource(if (data.like == 1) R.drawable.icon_button_liked else R.drawable.icon_button_unlike)
            }
        }
    }

    /**
     * 做一些清理的工作
     */
    fun disposeAll() {
        // Cancels all four requests and removes the observer added in the constructor. Event
        // unbinding is left to onDetachedFromWindow.
        leftLikeDisposable?.dispose()
        rightLikeDisposable?.dispose()
        leftGuestLikeDisposable?.dispose()
        rightGuestLikeDisposable?.dispose()

        NotificationCenter.removeObserver(this)
    }

    /**
     * 手动刷新一次房间信息
     */
    fun refreshRoomInfo() {
        // Does nothing when the core has no current room info. Otherwise zeroing both uids makes
        // both seats repaint even when the occupants are unchanged; the layout switches only if
        // the status differs.
        val roomInfo = getCore(IFastDateCore::class.java).getCurrentRoomInfo()
        if (roomInfo != null) {
            leftUid = 0L
            rightUid = 0L
            applyRoomInfo(roomInfo)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // registerEvents' compareAndSet keeps a second bindEvent from subscribing twice while the
        // view is still bound.
        if (eventBinder == null) {
            eventBinder = `AudioRoomSeatView$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops events from reaching the detached view; the next attach binds again.
        eventBinder?.unBindEvent()
    }
}

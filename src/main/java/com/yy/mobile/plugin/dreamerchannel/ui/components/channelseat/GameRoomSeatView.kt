/*
 * Shows the game room's mic-queue seats as a four-column grid of user ids and lets the user expand
 * or collapse it with a rotating arrow button. Each mic-list event and the initial core query go
 * through setSeatContent. It copies the list into seatUids, pads it to eight with 0 placeholders,
 * hands it to GameSeatAdapter and schedules updateHeightTask. That task sizes the grid from the
 * row count and the limit given by setMaxSeatHeight. The fields expanded, currentSeatHeight and
 * seatRowCount are shared by the click handler and the height tasks, so changes to one path must
 * keep the others in step.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelseat

import android.animation.ValueAnimator
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.notification.NotificationCenter
import com.yy.common.notification.ThreadMode
import com.yy.common.notification.annotation.CoreEvent
import com.yy.common.recyle.GridSpacingItemDecoration
import com.yy.common.recyle.ScrollEnableGridLayoutManager
import com.yy.core.channel.MobileChannelInfo
import com.yy.core.channel.eventargs.ChannelMicStateControlMicEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateFirstMicUpdateClockEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateFirstSyncEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateOtherMicListChangeEventArgs
import com.yy.core.channel.eventargs.ChannelMicStateUpdateMicQueueEventArgs
import com.yy.core.ent.peiwan.function.IRoomClient
import com.yy.core.media.channel.AudioVolume
import com.yy.core.room.IRoomV2Core
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomV2Core
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.ChannelUserInfoUpdateEvent
import com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.GameSeatAdapter
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.ChannelUserCard
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.mobile.util.CommonUtils
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.TaskExecutor.TipRunnable
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.ceil

/**
 * 游戏房座位麦上麦下UI入口
 */
class GameRoomSeatView : ConstraintLayout, IRoomSeatView {

    /**
     * Created in initViews; stays null until the constructor has inflated the layout.
     */
    private var seatRecyclerView: RecyclerView? = null
    /**
     * Grid manager whose scrolling is switched on only while the seat list is expanded.
     */
    private var layoutManager: ScrollEnableGridLayoutManager? = null
    private var seatAdapter: GameSeatAdapter? = null
    private var moreButtonLayout: FrameLayout? = null
    private var moreArrowView: ImageView? = null
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The observer is registered before inflation, and initViews must run before initListeners,
     * because initListeners fills the adapter and wires the button created there.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        NotificationCenter.addObserver(this)
        LayoutInflater.from(context).inflate(R.layout.layout_game_room_seat_view, this, true)
        initViews()
        initListeners()
    }

    private fun initViews() {
        // One adapter instance lives for the whole view; later updates replace its data through
        // setNewData rather than swapping adapters.
        seatAdapter = GameSeatAdapter()
        seatRecyclerView = findViewById(R.id.recyclerView)
        moreButtonLayout = findViewById(R.id.iv_seat_more_btn)
        moreArrowView = findViewById(R.id.iv_seat_more_arrow)
        // Applied as the item gap by GridSpacingItemDecoration below.
        val itemSpacing = DensityUtils.dpToPx(context, 12f)
        // 固定列数为4,设置不可滑动
        layoutManager = ScrollEnableGridLayoutManager(context, SPAN_COUNT)
        // Starts collapsed, so the grid cannot scroll until the more button expands it.
        layoutManager?.setScrollEnabled(false)
        seatRecyclerView?.layoutManager = layoutManager
        seatRecyclerView?.addItemDecoration(
            GridSpacingItemDecoration(
                0,
                itemSpacing,
                false
            )
        )
        seatRecyclerView?.adapter = seatAdapter
        seatAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Items are the uids in seatUids; empty seats hold 0, so the uid > 0 check below
                // keeps placeholder taps from opening a user card.
                val uid = seatAdapter!!.getItem(position) as Long?
                val fragmentActivity = context as FragmentActivity
                if (uid != null && uid > ZERO_VALUE) {
                    ChannelUserCard.show(
                        fragmentActivity,
                        fragmentActivity.supportFragmentManager,
                        uid
                    )
                }
                Logger.debug(
                    LOG_TAG,
                    "setOnItemClickListener $uid"
                )
            }
        })
        seatRecyclerView?.setVerticalScrollBarEnabled(false)
    }

    /**
     * Shared by the button handler, updateHeightTask and hideMoreSeatTask; true while the grid
     * shows its expanded height.
     */
    private var expanded = false
    /**
     * Pixel limit for the expanded grid, set by setMaxSeatHeight as the given height minus 40dp; 0
     * until that call.
     */
    private var maxSeatHeight = 0
    /**
     * Target height for expanding, in pixels; recomputed by updateHeightTask only while collapsed.
     */
    private var currentSeatHeight = 0
    /**
     * Row count last used for the expanded height; 0 means not yet known, and updateHeightTask
     * then seeds it.
     */
    private var seatRowCount = ZERO_VALUE

    private var eventBinder: EventBinder? = null


    private fun initListeners() {
        val gameRoomCore = CoreFactory.getCore(IPcGameRoomCore::class.java)
        // Fills the seats from the core's current queue so the view is populated before any mic
        // event arrives.
        val uids = gameRoomCore.getMicQueueUids()
        setSeatContent(uids)
        this.moreButtonLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both branches toggle height animation, arrow rotation, scroll ability and the
                // flag together; hideMoreSeatTask repeats the collapse half and must stay
                // identical.
                if (expanded) {
                    animateCollapse()
                    rotateArrowDown()
                    // 禁止滑动
                    seatRecyclerView?.setVerticalScrollBarEnabled(false)
                    layoutManager?.setScrollEnabled(false)
                    expanded = false
                } else {
                    animateExpand()
                    rotateArrowUp()
                    // 允许滑动
                    seatRecyclerView?.setVerticalScrollBarEnabled(true)
                    layoutManager?.setScrollEnabled(true)
                    expanded = true
                    var gameRoomCore = CoreFactory.getCore(IPcGameRoomCore::class.java) as IPcGameRoomCore
                    var info = gameRoomCore?.getGameRoomDetail()
                    var map = HashMap<String, Any?>()
                    map.put("sid_game_id", info?.gameProps?.id)
                    // The statistics event is reported only on expansion, carrying the room's game
                    // id, which may be null.
                    CoreManager.getStatisticCore().reportEvent("10702", "0004", map)
                }
            }
        })
    }

    private val updateHeightTask = object : TipRunnable() {
        override fun run() {
            // Rows needed for the current uids at four per row, e.g. 10 uids give ceil(2.5) = 3
            // rows.
            val rowCount =
                ceil(seatUids.size.toFloat().div(SPAN_COUNT))
                    .toInt()
            if (seatRowCount == 0) {
                seatRowCount = rowCount
            }
            // seatUids exceeds eight only with more than eight real uids, because padding happens
            // only up to eight.
            if (seatUids.size > MAX_SEAT_COUNT) {
                if (!expanded) {
                    // Collapsed height is capped at maxSeatHeight: 3 rows give 270dp, and with a
                    // 250dp limit the height becomes 250dp.
                    currentSeatHeight = if (rowCount * DensityUtils.dpToPx(
                            context,
                            90f
                        ) > maxSeatHeight
                    ) {
                        maxSeatHeight
                    } else {
                        rowCount * DensityUtils.dpToPx(context, 90f)
                    }
                }
                moreButtonLayout?.setVisibility(View.VISIBLE)
                // While expanded, the new row count is stored and reduceSeatTask shrinks the open
                // grid if fewer rows are needed now.
                if (expanded) {
                    seatRowCount = rowCount
                    post(reduceSeatTask)
                }
            } else {
                moreButtonLayout?.setVisibility(View.INVISIBLE)
                // Once the list drops to eight or fewer, an open grid is closed because the button
                // is hidden.
                if (expanded) {
                    post(hideMoreSeatTask)
                }
            }
        }
    }

    private val hideMoreSeatTask = object : TipRunnable() {
        override fun run() {
            animateCollapse()
            rotateArrowDown()
            // 禁止滑动
            seatRecyclerView?.setVerticalScrollBarEnabled(false)
            layoutManager?.setScrollEnabled(false)
            expanded = false
        }
    }

    private val reduceSeatTask = object : TipRunnable() {
        override fun run() {
            // Height needed to show every row at 90dp each; when it reaches the limit the grid is
            // left as it is.
            val realHeight = seatRowCount * DensityUtils.dpToPx(context, 90f)
            if (realHeight >= maxSeatHeight) {
                return
            }
            // Animates from the stored expanded height down to the row height and stores it, so a
            // later collapse starts from the right value.
            createHeightAnimator(currentSeatHeight, realHeight).start()
            currentSeatHeight = realHeight
        }
    }

    /**
     * Backing list handed directly to the adapter; setSeatContent and the fill methods mutate it
     * in place before each setNewData.
     */
    private var seatUids: MutableList<Long> = ArrayList<Long>()

    private fun setSeatContent(micUids: List<Long>) {
        seatUids.clear()
        seatUids.addAll(micUids)
        // An empty list only shows eight empty seats; no height task is scheduled and no user info
        // is requested.
        if (CommonUtils.isEmpty(seatUids)) {
            fillEmptySeats()
        } else {
            // Removing before posting means several updates within 200ms run the height task once,
            // with the latest list.
            removeCallbacks(updateHeightTask)
            postDelayed(updateHeightTask, 200)
            // Only real uids are checked here; the 0 placeholders are added afterwards in
            // setSeatUserUI.
            requestMissingUserInfo(micUids)
            setSeatUserUI(micUids)
        }
    }

    /**
     * Clears first because setSeatContent has already copied the empty input into seatUids.
     */
    private fun fillEmptySeats() {
        seatUids.clear()
        repeat(MAX_SEAT_COUNT) {
            seatUids.add(0L)
        }
        seatAdapter?.setNewData(seatUids)
    }

    /**
     * role列表设置到adapter作为数据源，刷新UI
     */
    private fun setSeatUserUI(micUids: List<Long>) {
        // Pads the already copied list, e.g. 3 uids get 5 zero placeholders to fill two rows of
        // four; longer lists are not padded.
        if (micUids.size <= MAX_SEAT_COUNT) {
            val emptySeatSize = MAX_SEAT_COUNT - micUids.size
            repeat(emptySeatSize) {
                seatUids.add(0L) // 添加默认值占位符
            }
        }
        var channelInfo = CoreFactory.getCore(IRoomV2Core::class.java).getCurrentChannelInfo()
        // The countdown is cleared outside MicQueue speak mode; in that mode onFirstMicUpdateClock
        // sets it.
        if (seatAdapter != null && channelInfo.speakModal != MobileChannelInfo.SpeakModal.MicQueue) {
            // 重置排麦倒计时&排麦图
            seatAdapter?.resetCountdown()
        }
        seatAdapter?.setNewData(seatUids)
    }

    private fun requestMissingUserInfo(list: List<Long>) {
        val uidList = mutableListOf<Long>()
        list.forEach {
            // Collects only uids missing from RoomV2Core's cache; the replies arrive as
            // ChannelUserInfoUpdateEvent, which redraws the grid.
            if (RoomV2Core.getInstance().getCachedUserInfo(it) == null) {
                uidList.add(it)
            }
        }
        if (!CommonUtils.isEmpty(uidList)) {
            // The request passes the current channel sid, the missing uids and the current time in
            // milliseconds as a string.
            CoreFactory.getCore(IRoomV2Core::class.java).requestChannelUserInfo(
                RoomV2Core.getInstance().getCurrentSid(),
                uidList.toLongArray(),
                System.currentTimeMillis().toString()
            )
        }
    }

    private fun rotateArrowUp() {
        val rotate = RotateAnimation(
            0f, 180f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // setFillAfter keeps the arrow at 180 degrees after the animation instead of snapping
        // back.
        rotate.setFillAfter(true)
        rotate.setDuration(500)
        moreArrowView?.startAnimation(rotate)
    }

    private fun rotateArrowDown() {
        val rotate = RotateAnimation(
            180f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.setFillAfter(true)
        rotate.setDuration(500)
        moreArrowView?.startAnimation(rotate)
    }

    private fun animateExpand() {
        // 190dp is the collapsed height; expanding grows from it to the height computed by
        // updateHeightTask.
        createHeightAnimator(DensityUtils.dpToPx(context, 190f), currentSeatHeight).start()
    }

    private fun animateCollapse() {
        createHeightAnimator(currentSeatHeight, DensityUtils.dpToPx(context, 190f)).start()
    }

    private fun createHeightAnimator(
        start: Int,
        end: Int
    ): ValueAnimator {
        // Each frame writes the value into the RecyclerView's layout height; the caller must call
        // start.
        val animator: ValueAnimator = ValueAnimator.ofInt(start, end)
        animator.setDuration(500)
        animator.setInterpolator(AccelerateInterpolator())
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val animatedValue = animation.getAnimatedValue() as Int
                var layoutParams = seatRecyclerView?.getLayoutParams()
                layoutParams?.height = animatedValue
                seatRecyclerView?.setLayoutParams(layoutParams)
            }
        })
        return animator
    }

    override fun releaseObservers() {
        NotificationCenter.removeObserver(this)
    }

    override fun setMaxSeatHeight(maxHeight: Int) {
        // Reserves 40dp of the given height for other content, then posts a height update so the
        // new limit takes effect.
        this.maxSeatHeight = maxHeight - DensityUtils.dpToPx(context, 40f)
        post(updateHeightTask)
    }

    /**
     * 获取游戏区域左下方 (麦上麦下)
     */
    override fun getLeftSeatPosition(): IntArray {
        // Returns a one-element array holding 0 rather than a seat position.
        return IntArray(1)
    }

    /**
     * 获取游戏区域右下方 (麦上麦下)
     */
    override fun getRightSeatPosition(): IntArray {
        return IntArray(1)
    }

    @BusEvent(scheduler = 2)
    fun onChannelMicStateFirstSync(args: ChannelMicStateFirstSyncEventArgs) {
        Logger.info(
            LOG_TAG,
            "onChannelMicStateFirstSyncEvent currMicList=${args.getCurrMicList()}"
        )
        // Every mic-list event replaces the whole seat list through setSeatContent.
        setSeatContent(args.getCurrMicList())
    }


    @BusEvent(scheduler = 2)
    fun onMicQueueUpdated(args: ChannelMicStateUpdateMicQueueEventArgs) {
        Logger.info(
            LOG_TAG,
            "updateCurrentChannelMicQueue micList=${args.micList} oldTopUid=${args.oldTopUid} " +
                    "newTopUid=${args.newTopUid} changeTop=${args.changeTop}"
        )
        setSeatContent(args.micList)
    }


    @BusEvent(scheduler = 2)
    fun onOtherMicListChanged(args: ChannelMicStateOtherMicListChangeEventArgs) {
        Logger.info(
            LOG_TAG,
            "updateOtherMicQueue micList=${args.micList} oldTopUid=${args.oldTopUid} " +
                    "newTopUid=${args.newTopUid} changeTop=${args.changeTop}"
        )
        setSeatContent(args.micList)
    }

    @BusEvent(scheduler = 2)
    fun onControlMicChanged(args: ChannelMicStateControlMicEventArgs) {
        Logger.debug(
            LOG_TAG, "onChannelMicStateControlMic isControlMicMic=" +
                    "${args.isControlMic()} time=${args.getTime()} admin=${args.getAdmin()}"
        )
        // Control-mic changes only reset the adapter's countdown; the seat list is left unchanged.
        seatAdapter?.resetCountdown()
    }

    @BusEvent(scheduler = 2)
    fun onFirstMicUpdateClock(args: ChannelMicStateFirstMicUpdateClockEventArgs) {
        var channelInfo = CoreFactory.getCore(IRoomV2Core::class.java).getCurrentChannelInfo()
        // The countdown is passed with 0 as its first argument and shown only in MicQueue speak
        // mode, matching the reset in setSeatUserUI.
        if (seatAdapter != null && channelInfo.speakModal == MobileChannelInfo.SpeakModal.MicQueue) {
            seatAdapter?.setCountdown(0, args.getCountdown())
        }
    }

    @CoreEvent(
        coreClientClass = IRoomClient::class,
        threadMode = ThreadMode.UI
    )
    fun updateAudioVolumeList(audioVolumeList: List<AudioVolume>) {
        Logger.info(LOG_TAG, "updateAudioVolumeList audioVolumeList= $audioVolumeList")
        val list: MutableList<Long> = ArrayList<Long>()
        // An empty or missing volume list still reaches the adapter as an empty list, so no seat
        // is left marked as speaking.
        if (!CommonUtils.isEmpty(audioVolumeList)) {
            audioVolumeList.forEach {
                list.add(it.getUid())
            }
        }
        seatAdapter?.updateSpeakingUids(list)
    }


    @BusEvent(scheduler = 2)
    fun onChannelUserInfoUpdate(event: ChannelUserInfoUpdateEvent) {
        Logger.info(LOG_TAG, "onChannelUserInfoUpdateEvent")
        // Redraws all seats so cached names and avatars fetched by requestMissingUserInfo appear.
        seatAdapter?.notifyDataSetChanged()
    }

    override fun onSeatShown() {

    }

    override fun onSeatHidden() {

    }

    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The binder is created once and rebound on every attach; detach unbinds it, so bus events
        // reach the view only while it is attached.
        if (eventBinder == null) {
            eventBinder = `GameRoomSeatView$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventBinder?.unBindEvent()
    }

    companion object {
        const val SPAN_COUNT = 4
        const val MAX_SEAT_COUNT = 8
        /**
         * Used both as the starting row count and as the uid threshold for opening a user card.
         */
        const val ZERO_VALUE = 0

        private const val LOG_TAG = "GameRoomSeatView"
    }
}

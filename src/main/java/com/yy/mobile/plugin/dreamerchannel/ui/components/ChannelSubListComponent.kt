/*
 * Shows a right-side popup panel that lists the room's channels as expandable groups with their
 * sub-channels, and lets the user switch to another channel from it. When the view is created, the
 * panel slides in and loads the channel list from RoomCore. The list is turned into group and
 * child beans, the current channel's group and child positions are recorded, and the result goes
 * to ChannelSubListAdapter on the main thread. Clicks index back into the groupList field, so it
 * must hold the same groups last given to the adapter. Choosing a channel reports a statistics
 * event, may ask for a password, opens the channel through Navigator and slides the panel out.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.yy.common.notification.annotation.CoreEvent
import com.yy.common.recyle.SafeLinearLayoutManager
import com.yy.core.channel.ChannelInfo
import com.yy.core.channel.MobileChannelInfo
import com.yy.core.ent.peiwan.function.IRoomClient
import com.yy.core.hiido.HeartStatistics
import com.yy.core.utils.ChannelInfoUtils
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.plugin.dreamerchannel.core.utils.RoomUtils
import com.yy.mobile.plugin.dreamerchannel.ui.Navigator
import com.yy.mobile.plugin.dreamerchannel.ui.components.adapter.ChannelSubListAdapter
import com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist.ChannelBean
import com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist.ChannelChildBean
import com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist.ChannelGroupBean
import com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist.ChannelHeaderBean
import com.yy.mobile.plugin.dreamerchannel.ui.widget.recyclelist.ExpandableRecyclerAdapter
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BasePopupComponent
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import com.yy.peiwan.baseui.widget.toast.CommonToast
import com.yy.peiwan.baseui.widget.view.RotateImageView
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.dwm
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

/**
 * Popup component for switching channels; its content is inflated from fragment_channel_sublist
 * and its window is created in onCreateDialog.
 */
class ChannelSubListComponent: BasePopupComponent() {
    private var recyclerView: RecyclerView? = null
    private var adapter: ChannelSubListAdapter? = null
    private var stateImg: RotateImageView? = null
    /**
     * Index of the group holding the current channel, or -1 if none has been found; buildGroupList
     * writes it and the list consumer passes it to the adapter.
     */
    private var groupPosition = -1
    /**
     * Index of the current channel inside its group's children; it stays at its last value when
     * the current channel is a group rather than a child.
     */
    private var childPosition = -1

    /**
     * Panel width in pixels, set in onCreateDialog; it is also the slide distance for the enter
     * and exit animations.
     */
    private var dialogWidth = 0

    /**
     * Groups currently shown by the adapter; it is cleared and refilled in place so the click
     * listeners always index the latest data.
     */
    private var groupList:MutableList<ChannelGroupBean> = ArrayList()

    /**
     * Posted with a delay by the outside-touch handler and cancelled on every touch, so only the
     * last outside touch hides the panel.
     */
    private val hideRunnable = Runnable {
        hideWithAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fullDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // For example, on a screen 1080 pixels wide the panel is 486 pixels wide and fills the
        // full height, anchored to the right.
        dialogWidth = (ScreenUtil.getScreenWidth(hostContext) * 0.45).toInt()
        dialog.apply {
            setCanceledOnTouchOutside(true)
            this.setCancelable(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.let {
                it.setDimAmount(0.6f)
                it.setWindowAnimations(R.style.right_popup_menu_animation)
                it.setBackgroundDrawableResource(R.color.transparent)
                it.setGravity(Gravity.RIGHT)
                it.setLayout(dialogWidth, WindowManager.LayoutParams.MATCH_PARENT)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_sublist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Slides the window in from fully off-screen on the right (translationX = dialogWidth) to
        // its resting place over 300 ms.
        ObjectAnimator.ofFloat(dialog?.window?.decorView, "translationX", dialogWidth.toFloat(), 0.0f)
            .setDuration(300).start()

        dialog?.window?.decorView?.apply {
            setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Any new touch first cancels a hide that is still pending.
                    getUiHandler().removeCallbacks(hideRunnable)
                    if (isTouchOutside(this@ChannelSubListComponent.context!!, event)) {
                        // hide after a short delay when touched outside the panel
                        getUiHandler().postDelayed(hideRunnable, 100L)
                        return true
                    }
                    // Touches inside the panel are not consumed, so the list still receives them.
                    return false
                }
            })
        }

        recyclerView = view.findViewById(R.id.recyclerView)
        stateImg = view.findViewById(R.id.state_img)

        val linearLayoutManager =  SafeLinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        linearLayoutManager.isSmoothScrollbarEnabled = true
        recyclerView?.layoutManager = linearLayoutManager

        adapter = ChannelSubListAdapter(hostContext, recyclerView)
        // Online counts are seeded before any list data arrives; the safe cast passes null if
        // RoomCore returns another type.
        adapter?.updateOnlineCount(RoomCore.getInstance().currentSid.toInt(), RoomCore.getInstance().subOnlineCounts as? LongSparseArray<Int>)

        adapter?.setOnChildItemClickedListener(object : ExpandableRecyclerAdapter.OnChildItemClickedListener{
            override fun onChildItemClicked(groupListPosition: Int, groupItemPosition: Int) {
                // Positions come from the adapter and index the groupList field, which holds the
                // same groups as the adapter's data.
                val channel = groupList[groupListPosition].children[groupItemPosition]
                onChannelClicked(channel)
                Logger.debug(TAG, "OnChildClicked--$groupListPosition -- $groupItemPosition -- $channel")
            }

        })

        adapter?.setOnGroupItemClickedListener(object : ExpandableRecyclerAdapter.OnGroupItemClickedListener{
            override fun onGroupClicked(groupListPosition: Int) {
                val channel = groupList[groupListPosition]
                onChannelClicked(channel)
                Logger.debug(TAG, "OnGroupClicked--$groupListPosition -- $channel")
            }

            override fun onGroupToggled(itemPosition: Int, item: ChannelGroupBean) {
                // The toggled group is highlighted at once when it, or one of its children, is the
                // channel the user is already in.
                if (RoomCore.getInstance().topSid == item.topSid && RoomCore.getInstance().subSid == item.subSid) {
                    adapter?.highlightItem(itemPosition)
                } else {
                    for (subChannel in item.children) {
                        if (subChannel.topSid == RoomCore.getInstance().topSid && subChannel.subSid == RoomCore.getInstance().subSid) {
                            adapter?.highlightItem(itemPosition)
                            return
                        }
                    }

                    // Only a group with a password prompts for it, and only for a user without admin
                    // power. In every other case the item is just highlighted.
                    if (item.hasPassword == true && CoreFactory.getCore(IPcGameRoomCore::class.java).hasChannelAdminPower() == false) {
                        getDialogManager().showInputDialog(
                            resources.getString(R.string.str_user_need_passwd), false, true, true,
                            object : DialogManager.InputDialogListener {
                                override fun onCancel() {}

                                override fun onConfirm(password: String): Boolean {
                                    if (TextUtils.isEmpty(password)) {
                                        CommonToast.show(resources.getString(R.string.str_password_not_empty_tips))
                                        return false
                                    }
                                    // The password is passed straight to Navigator; the panel then
                                    // slides out.
                                    Navigator.openChannelWithPassword(context!!, item.topSid, item.subSid, password, Bundle())
                                    hideWithAnimation()
                                    return true
                                }

                                override fun onDismiss() {}
                            },
                            true
                        )
                    } else {
                        adapter?.highlightItem(itemPosition)
                    }
                }
            }
        })

        recyclerView?.adapter = adapter
        // The spinner stays visible until a non-empty list arrives.
        showLoading()
        loadChannelList()
    }

    /**
     * On API 21 and above the window draws under a transparent status bar, so the root's top
     * padding grows by statusBarHeight to keep content below it.
     */
    protected override fun adjustStatusBar(dialog: Dialog?, root: View?, statusBarHeight: Int): Boolean {
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = dialog!!.window!!.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog.window!!.statusBarColor = Color.TRANSPARENT
        }
        root?.setPadding(root.paddingLeft, root.paddingTop + statusBarHeight, root.paddingRight, root.paddingBottom)
        return true
    }

    /**
     * Builds the groups from RoomCore's channel list in the mapping step and applies them after
     * switching to AndroidSchedulers.mainThread(); the subscription is registered through
     * addDisposable.
     */
    private fun loadChannelList() {
        addDisposable(dwm.aeak(RoomCore.getInstance().channelInfoList)
            .aeiy(Schedulers.ajlm())
            .aeis { channelInfos ->
                // give the current top channel a large order value before sorting
                var isSidChannelOrderZero = false
                for (channelInfo in channelInfos) {
                    // Only the first entry whose subSid equals the current topSid and whose order
                    // is 0 is changed; this mutates the ChannelInfo objects in the list itself.
                    if (channelInfo.subSid == RoomCore.getInstance().topSid && channelInfo.order == 0) {
                        channelInfo.order = 99999999
                        isSidChannelOrderZero = true
                        break
                    }
                }
                // The list is re-sorted only when an order value was changed; otherwise it keeps
                // RoomCore's order.
                if (isSidChannelOrderZero) {
                    ChannelInfoUtils.sortChannelList(channelInfos)
                }
                buildGroupList(channelInfos)
            }
            .aeiy(AndroidSchedulers.mainThread())
            .aelv(object : Consumer<List<ChannelGroupBean>> {
                override fun accept(groups: List<ChannelGroupBean>) {
                    // An empty result leaves the spinner showing and the previous groups and
                    // adapter data unchanged.
                    if (groups.isNotEmpty()) {

                        hideLoading()

                        groupList.clear()
                        groupList.addAll(groups)

                        val header = ChannelHeaderBean()
                        header.channelName = RoomCore.getInstance().channelDetail.channelName
                        header.onlineCount = RoomCore.getInstance().onlineUserCount.toInt()
                        // groupPosition and childPosition were set by buildGroupList during the
                        // same load, so the adapter can mark the current channel.
                        adapter?.updateData(groups, header, groupPosition, childPosition)
                    }
                }
            }))
    }

    /**
     * Maps each ChannelInfo to one group and each of its sub-channels to a child, in input order.
     * Side effect: it writes groupPosition and childPosition for the entry matching the current
     * channel's topSid and subSid. For example, if the current channel is the second child of the
     * third group, groupPosition becomes 2 and childPosition 1.
     */
    private fun buildGroupList(channelInfos: List<ChannelInfo>): List<ChannelGroupBean> {
        var index = 0

        // This local list shadows the groupList field; the field is only replaced later, on the
        // main thread.
        val groupList: MutableList<ChannelGroupBean> = ArrayList()
        var subChannelList: MutableList<ChannelChildBean>
        val curChannelInfo = RoomCore.getInstance().currentChannelInfo
        for (info in channelInfos) {
            val groupItem = ChannelGroupBean()
            groupItem.topSid = info.topSid
            groupItem.subSid = info.subSid
            groupItem.hasPassword = info.hasPassWord
            groupItem.channelName = info.channelName
            groupItem.channelType = info.channelType
            groupItem.onlineCount = info.onlineCount
            if ((curChannelInfo.topSid == info.topSid
                        && curChannelInfo.subSid == info.subSid)
            ) {
                groupItem.selected = true
                groupPosition = index
                Logger.debug("ChannelSubListComponent", "mGroupPosition-----$groupPosition")
            } else {
                groupItem.selected = false
            }
            subChannelList = ArrayList()
            var subIndex = 0
            // A null or empty sub-channel list gives the group an empty children list, never null.
            if (info.subChannelList != null && !info.subChannelList.isEmpty()) {
                for (subInfo in info.subChannelList) {
                    val subChannelItem = ChannelChildBean()
                    subChannelItem.topSid = subInfo.topSid
                    subChannelItem.subSid = subInfo.subSid
                    subChannelItem.channelName = subInfo.channelName
                    subChannelItem.hasPassword = subInfo.hasPassWord
                    subChannelItem.channelType = subInfo.channelType
                    // Numeric copy of hasPassWord: 1 when set, 0 otherwise.
                    subChannelItem.passwordFlag = if (subInfo.hasPassWord) 1 else 0
                    subChannelItem.onlineCount = subInfo.onlineCount
                    if ((curChannelInfo.topSid == subInfo.topSid
                                && curChannelInfo.subSid == subInfo.subSid)
                    ) {
                        subChannelItem.isSelected = true
                        // A matching child also sets its parent's index, overriding any group
                        // match found earlier.
                        groupPosition = index
                        childPosition = subIndex
                        Logger.debug("ChannelSubListComponent", "subIndex-----$childPosition")
                    } else {
                        subChannelItem.isSelected = false
                    }
                    subChannelList.add(subChannelItem)
                    subIndex++
                }
            }
            groupItem.children = subChannelList
            groupList.add(groupItem)
            index++
        }

        return groupList
    }

    /**
     * Shared by group and child clicks. Clicking the channel the user is already in does nothing,
     * not even a statistics report.
     */
    private fun onChannelClicked(channel: ChannelBean) {
        if (RoomCore.getInstance().topSid == channel.topSid && RoomCore.getInstance().subSid == channel.subSid) {
            return
        }

        reportClick(channel)

        // A user with admin power opens the channel without a password prompt even if one is set.
        if (channel.hasPassword && CoreFactory.getCore(IPcGameRoomCore::class.java).hasChannelAdminPower() == false) {
            getDialogManager().showInputDialog(
                resources.getString(R.string.str_user_need_passwd), false, true, true,
                object : DialogManager.InputDialogListener {
                    override fun onCancel() {}

                    override fun onConfirm(password: String): Boolean {
                        // Returns false after the toast for an empty password, so no channel is
                        // opened.
                        if (TextUtils.isEmpty(password) && context != null) {
                            CommonToast.show(resources.getString(R.string.str_password_not_empty_tips))
                            return false
                        }
                        Navigator.openChannelWithPassword(context!!, channel.topSid, channel.subSid, password, Bundle())
                        hideWithAnimation()
                        return true
                    }

                    override fun onDismiss() {}
                },
                true
            )
        } else {
            // Without a password prompt, the channel opens at once and the panel slides out.
            Navigator.openChannel(context!!, channel.topSid, channel.subSid, Bundle())
            hideWithAnimation()
        }
    }

    private fun reportClick(channel: ChannelBean) {
        HeartStatistics.instance().setChnEnt(11)
        val params: MutableMap<String, String> = HashMap()
        // Each value is sent as a string: sid is the top channel id and ssid the sub-channel id.
        params["sid"] = channel.topSid.toString()
        params["ssid"] = channel.subSid.toString()

        if (RoomUtils.getInstance().isPcRoom) {
            // prod_id is "2" in a PC room and "1" otherwise.
            params["prod_id"] = "2"
        } else {
            params["prod_id"] = "1"
        }
        params["aid"] = "0"
        // Stays "0" unless the game room detail has gameProps, whose id then replaces it.
        params["sid_game_id"] = "0"
        val gameRoomDetailInfo = CoreFactory.getCore(IPcGameRoomCore::class.java).getGameRoomDetail()
        gameRoomDetailInfo?.apply {
            if (this.gameProps != null) {
                params["sid_game_id"] = "${this.gameProps!!.id}"
            }
        }
        CoreManager.getStatisticsCore().reportEvent(
            "10702",
            "0005",
            params
        )
    }

    private fun showLoading() {
        stateImg?.visibility = View.VISIBLE
        stateImg?.startRotate()
    }

    override fun hideLoading() {
        stateImg?.visibility = View.GONE
        stateImg?.stopRotate()
    }

    /**
     * Coordinates are relative to the decor view, with a tolerance of the window touch slop. For
     * example, with a slop of 16 and a width of 486, x = -10 counts as inside and x = -20 as
     * outside.
     */
    private fun isTouchOutside(context: Context, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        return x < -slop || y < -slop || x > dialog!!.window!!.decorView.width + slop || y > dialog!!.window!!.decorView.height + slop
    }

    /**
     * Reverses the enter animation, sliding the window right by dialogWidth over 300 ms, and
     * dismisses only once the slide has ended.
     */
    private fun hideWithAnimation() {
        val decorView: View? = dialog?.window?.decorView
        ObjectAnimator.ofFloat(decorView, "translationX", 0.0f, dialogWidth.toFloat())
            .setDuration(300).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        // dismissPopup is reached only while the fragment is attached to an
                        // activity and a transaction can be started.
                        if (activity != null) {
                            activity?.supportFragmentManager?.beginTransaction()?.let {
                                dismissPopup()
                            }
                        }
                    }
                })
            }
            .start()
    }


    @CoreEvent(IRoomClient::class)
    fun updateMobileChannelInfo(info: MobileChannelInfo) {
        Logger.info(TAG, "->updateMobileChannelInfo ")
        loadChannelList()
    }

    @CoreEvent(IRoomClient::class)
    fun onUpdateSubChannelOnlineUserNum() {
        Logger.info(TAG, "->onUpdateSubChannelOnlineUserNum ")
        // Refreshes only the online counts, not the list; unlike the call in onViewCreated, this
        // cast is unchecked.
        adapter?.updateOnlineCount(RoomCore.getInstance().currentSid.toInt(), RoomCore.getInstance().subOnlineCounts as LongSparseArray<Int>)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "ChannelSubListComponent"
    }
}

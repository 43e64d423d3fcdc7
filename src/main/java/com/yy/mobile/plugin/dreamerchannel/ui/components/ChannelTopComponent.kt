/*
 * Fragment that forms the room's top bar. onViewCreated binds the event binder, wires the more and
 * hide buttons and seeds the audience count. Room id and title arrive later through the two bus
 * events handled by onQueryFastDateRoomInfo and onFastDateRoomInfoBroadcast. The count is
 * refreshed through onUpdateOnlineUserNum. showMorePopup builds a new popup on each tap and stores
 * it in popupWindow, where item clicks and onDestroy reach it.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import android.os.Bundle
import androidx.annotation.DrawableRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cpiz.android.bubbleview.BubbleLinearLayout
import com.cpiz.android.bubbleview.BubblePopupWindow
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.notification.annotation.CoreEvent
import com.yy.core.ent.peiwan.function.IRoomClient
import com.yy.mobile.EventCenter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.plugin.dreamerchannel.ui.events.OnUpdateRoomNameEventArgs
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager

/**
 * Top bar of the room screen: shows room id, title and audience count, and offers a "more" popup
 * whose items depend on whether the user is the room owner.
 */
class ChannelTopComponent : BaseMainFragment() {

    /**
     * Holds the most recently shown popup; item listeners and onDestroy dismiss it through this
     * field.
     */
    private var popupWindow: BubblePopupWindow? = null
    /**
     * Created lazily once and reused, so a recreated view binds the same binder instance again.
     */
    private var eventBinder : EventBinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_top_layout, container, false)
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (eventBinder == null){
            eventBinder = `ChannelTopComponent$$EventBinder`()
        }
        // If the binder is still marked as bound from an earlier view, its compareAndSet guard
        // ignores this call.
        eventBinder!!.bindEvent(this@ChannelTopComponent)
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_button_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap builds and shows a new popup anchored on the tapped button.
                showMorePopup(v!!)
                CoreManager.getStatisticCore().reportEvent("10202", "0008")
            }
        })

        requireView().findViewById<ImageView>(R.id.iv_button_hide).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fastDateRoomInfo =
                    CoreFactory.getCore(IFastDateCore::class.java).getCurrentRoomInfo()
                // Only a current room with status 0 takes leaveRoom, which also leaves the
                // channel. With no room info or any other status, only the activity is finished.
                if (fastDateRoomInfo != null && fastDateRoomInfo.status == 0) {
                    leaveRoom()
                } else {
                    activity?.finish()
                }

            }
        })

        val roomAudienceNum = requireView().findViewById<TextView>(R.id.tv_room_audience_num)
        // Seeds the count from the room core; later changes arrive through onUpdateOnlineUserNum.
        roomAudienceNum.text = RoomCore.getInstance().getOnlineUserCount().toString()
    }

    private fun showMorePopup(anchor: View) {
        // Inflated without a parent because the popup window, not this fragment's hierarchy, hosts
        // the view.
        val morePopupView =
            LayoutInflater.from(activity).inflate(R.layout.layout_room_more_pop, null) as BubbleLinearLayout

        //add item
        val isOwner =
            CoreManager.getCore(IFastDateCore::class.java).isRoomOwner()
        // The room owner gets rename and close items; everyone else gets report and exit items.
        if (isOwner) {
            addMoreItem(morePopupView, R.drawable.icon_edit_w, "修改房间名称").setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    CoreManager.getStatisticCore().reportEvent("10202", "0009")
                    EventCenter.getDefault().post(OnUpdateRoomNameEventArgs())
                    popupWindow!!.dismiss()
                }

            })
            addMoreItem(morePopupView, R.drawable.icon_close_w, "关闭房间").setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The popup is dismissed before the confirmation dialog opens; closing the
                    // room and leaving happen only if the user confirms.
                    popupWindow!!.dismiss()
                    getDialogManager().showOkCancelDialog("是否关闭房间并退出", true, object : DialogManager.AbsOkDialogListener() {
                        override fun onOk() {
                            val fastDateCore =
                                CoreFactory.getCore(IFastDateCore::class.java)
                             // Runs before leaveRoom, which leaves the channel and finishes the
                             // activity.
                             fastDateCore?.closeDateRoom()
                            leaveRoom()
                        }
                    })
                }

            })
        } else {
            addMoreItem(morePopupView, R.drawable.icon_report_w, "举报房间").setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    toast(getString(R.string.str_report_success))
                    popupWindow!!.dismiss()
                }

            })
            addMoreItem(morePopupView, R.drawable.icon_close_w, "退出房间").setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    popupWindow!!.dismiss()

                    //report
                    val map = HashMap<String, String>()
                    // The exit report carries the current sid and whether the user holds a mic
                    // slot.
                    map.put("sid", RoomCore.getInstance().getCurrentSid().toString())
                    val isMic =
                        CoreManager.getCore(IFastDateCore::class.java).isUserOnMic(LoginUtil.getUid())
                    // A user on mic must confirm before leaving, while a user off mic leaves at
                    // once. The report below is sent in both cases, even if the dialog is later
                    // cancelled.
                    if (isMic){
                        map.put("is_micro","1");
                        getDialogManager().showOkCancelDialog("是否结束互动并离开房间", true, object : DialogManager.AbsOkDialogListener() {
                            override fun onOk() {
                                leaveRoom()
                            }
                        })
                    }else{
                        map.put("is_micro","0");
                        leaveRoom()
                    }

                    CoreManager.getStatisticCore().reportEventWithProperties("10202", "0011", map)
                }

            })
        }

        // The same view is passed as content and as bubble. Each call replaces the field, so only
        // the latest window can be dismissed through it.
        popupWindow = BubblePopupWindow(morePopupView, morePopupView)
        popupWindow!!.ap(true)
        popupWindow!!.aq(true)
        // The dp offsets are converted to pixels, placing the popup 87 dp to the left of and 10 dp
        // below the anchor's drop-down position.
        popupWindow!!.showAsDropDown(
            anchor,
            DensityUtils.dpToPx(activity, -87f),
            DensityUtils.dpToPx(activity, 10f)
        )
    }

    /**
     * Shared exit path for the hide, close and exit actions. It leaves the channel, then finishes
     * the hosting activity if the fragment is still attached.
     */
    private fun leaveRoom() {
        Logger.info(TAG, "leaveRoom call")
        RoomCore.getInstance().leaveChannel()
        activity?.finish()

    }


    /**
     * Inflates one row without attaching it, sets its icon and title, and appends it to the popup
     * layout. The row is returned so the caller can attach a click listener.
     */
    private fun addMoreItem(
        parentView: BubbleLinearLayout,
        @DrawableRes drawable: Int,
        title: String
    ): View {
        val itemView =
            LayoutInflater.from(activity).inflate(R.layout.layout_room_more_item, parentView, false);
        itemView.findViewById<ImageView>(R.id.iv).setImageResource(drawable);
        itemView.findViewById<TextView>(R.id.tv).text = title;
        parentView.addView(itemView);
        return itemView;
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a popup that may still be showing so it does not outlive the fragment.
        popupWindow?.dismiss()


    }

    /**
     * Called through the binder for query results. It updates the bar only when result is 0, and
     * view?. skips the update when no view exists.
     */
    @BusEvent(scheduler = 2)
    fun onQueryFastDateRoomInfo(event: OnQueryFastDateRoomInfoArgs) {
        if (event.result == 0) {
            //设置topsid
            view?.findViewById<TextView>(R.id.tv_room_id)?.setText(
                getString(
                    R.string.fast_date_room_id,
                    (event.roomInfo?.topSid).toString()
                )
            )
            view?.findViewById<TextView>(R.id.tv_room_title)?.setText(event.roomInfo?.name)

        }
    }


    @BusEvent(scheduler = 2)
    fun onFastDateRoomInfoBroadcast(event: FastDateRoomInfoBroadcastArgs) {
        view?.findViewById<TextView>(R.id.tv_room_id)?.setText(
            getString(
                R.string.fast_date_room_id,
                event.roomInfo.topSid.toString()
            )
        )
        view?.findViewById<TextView>(R.id.tv_room_title)?.setText(event.roomInfo.name)

    }

    /**
     * Receives online-count updates through the core event mechanism for IRoomClient and writes
     * each count to the audience text.
     */
    @CoreEvent(sqy = IRoomClient::class)
    fun onUpdateOnlineUserNum(mOnlineCount: Long) {
        Logger.debug(TAG, "onUpdateOnlineUserNum mOnlineCount=" + mOnlineCount)
        val roomAudienceNum = requireView().findViewById<TextView>(R.id.tv_room_audience_num)
        roomAudienceNum.text = mOnlineCount.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the bind in onViewCreated; the binder object itself is kept for the next
        // view.
        eventBinder?.unBindEvent();
    }

    companion object {

        const val TAG = "ChannelTopComponent"

        /**
         * Creates the fragment with no arguments.
         */
        @JvmStatic
        fun newInstance(): ChannelTopComponent {
            return ChannelTopComponent();
        }

    }
}

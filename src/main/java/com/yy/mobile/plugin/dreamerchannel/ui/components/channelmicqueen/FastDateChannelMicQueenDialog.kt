/*
 * Shows a bottom-anchored dialog listing the users waiting in the current room's mic queue, with a
 * separate row for the logged-in user's own place and a button to leave the queue. The list comes
 * first from a one-page query made when the view is created, and later from queue broadcasts
 * delivered through the event binder. Both paths go through showWaitingList, which switches
 * between the empty state and the list and shows or hides the user's own row. Room-info broadcasts
 * update the title and rebind rows only when the waiting count or the number of occupied seats
 * changes. Invite outcomes either rebind the rows or close the dialog.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelmicqueen

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.duowan.mobile.utils.CollectionUtils
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomMicQueenBroInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.InviteUserJoinMicQueenResultArgs
import com.yy.mobile.plugin.dreamerchannel.ui.components.uievent.UserHandlerInviteJoinMicResult
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.mobile.ui.widget.toastcompat.ToastCompat
import com.yy.mobile.util.ScreenUtils
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BasePopupComponent
import com.yy.peiwan.util.ViewUtils
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.android.schedulers.AndroidSchedulers

class FastDateChannelMicQueenDialog : BasePopupComponent() {

  /**
   * Fetched in onCreate and cleared in onDestroy; the list query reaches it through safe calls, so
   * after onDestroy that query is skipped.
   */
  private var fastDateCore: IFastDateCore? = null
  private var eventBinder: EventBinder? = null
  /**
   * Sent as the page number to getMicUserPage with a page size of 20; nothing here changes it, so
   * every query fetches the first page.
   */
  private var page = 1
  private var adapter: FastDateChannelMicQueenAdapter? = null
  /**
   * Seeded from the current room info in onViewCreated and compared in onRoomInfoBroadcast, so the
   * title is rewritten only when the count actually changes.
   */
  private var lastWaitingCount = 0
  /**
   * Number of non-null seats (left, right) in the last room-info broadcast, from 0 to 2; it starts
   * at 0, so the first broadcast with any seat filled triggers a rebind.
   */
  private var lastOccupiedSeats = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    fastDateCore = CoreFactory.getCore(IFastDateCore::class.java)
    // Starts from a full-screen, no-title theme; onCreateDialog then shrinks the window to a
    // bottom sheet.
    setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.setCanceledOnTouchOutside(true)
    isCancelable = true
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.window?.setDimAmount(0.6f)
    dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    dialog.window?.setWindowAnimations(R.style.DialogAnimation)
    dialog.window?.setBackgroundDrawableResource(R.color.transparent)
    dialog.window?.setGravity(Gravity.BOTTOM)
    // Full screen width by 422dp, anchored to the bottom by the gravity above; for example, at a
    // density of 3.0 the height is about 1266 px.
    dialog.window?.setLayout(ScreenUtils.getScreenWidth(activity), DensityUtils.dip2px(activity,422f))
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.layout_fast_date_channel_mic_queen, container, false)
  }

  override fun onDestroy() {
    super.onDestroy()
    fastDateCore = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adapter = FastDateChannelMicQueenAdapter().apply {
      this.setOnUserCancelWaitingListener(object : FastDateChannelMicQueenAdapter.OnUserCancelWaitingListener {
        override fun onUserCancelWaiting() {
          // Once the user cancels their wait from a list row, the queue no longer applies to them, so
          // the dialog closes.
          this@FastDateChannelMicQueenDialog.dismissAllowingStateLoss()
        }
      })
    }
    view.findViewById<RecyclerView>(R.id.mic_queen_list).apply {
      layoutManager = LinearLayoutManager(this@FastDateChannelMicQueenDialog.context, RecyclerView.VERTICAL, false)
      adapter = this@FastDateChannelMicQueenDialog.adapter
    }
    // Seeded before any broadcast arrives, so a broadcast that carries the same count leaves the
    // title untouched.
    lastWaitingCount = fastDateCore?.getCurrentRoomInfo()?.waitingCount ?: 0
    val titleView: TextView? = view.findViewById<TextView>(R.id.tv_mic_queen_title)
    titleView?.let { title: TextView ->
      title.text = getString(R.string.fast_date_room_request_join_mic_number,
        fastDateCore?.getCurrentRoomInfo()?.waitingCount)
    }
    // The dialog starts in the empty state until the query or a broadcast supplies a non-empty
    // list.
    showEmptyState()
    // The condensed font is applied only to the user's own queue position number.
    var typeface: Typeface = Typeface.createFromAsset(context?.assets, "fonts/DINCondensedCRegular.ttf")
    view.findViewById<TextView>(R.id.tv_mic_queen_index)?.setTypeface(typeface)
    view.findViewById<TextView>(R.id.tv_mic_queen_list_waiting)?.visibility = View.GONE
    view.findViewById<TextView>(R.id.tv_button_quit_waiting_list)?.visibility = View.VISIBLE
    view.findViewById<TextView>(R.id.tv_button_quit_waiting_list)?.setOnClickListener {
      CoreManager.getStatisticCore().sendEvent("10202", "0015")
      val core = CoreFactory.getCore(IFastDateCore::class.java)
      // Uses a freshly fetched core rather than the field. A result of 0 shows a success toast and
      // closes the dialog. Any other result shows the server's msg, and a stream error shows a
      // failure toast while leaving the dialog open.
      addDisposable(core?.cancelJoinMic(
        core.getCurrentTopSid(),
        core.getCurrentSubSid(),
        LoginUtil.getUid())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(
          {
            if (it?.result == 0) {
              ToastCompat.makeText(BasicConfig.getInstance().getAppContext(), "取消等待成功",0).show()
              this.dismissAllowingStateLoss()
            }else{
              ToastCompat.makeText(BasicConfig.getInstance().getAppContext(), it.msg,0).show()
            }
          },
          {
            ToastCompat.makeText(BasicConfig.getInstance().getAppContext(), "取消等待失败",0).show()
          }))
    }
    // Runs last, so a quick result finds the adapter, RecyclerView and empty-state views already
    // set up.
    queryWaitingList()
  }


  private fun queryWaitingList() {
    // Falls back to 0 when the core has no current top or sub channel; the request is skipped
    // entirely if the core is null.
    addDisposable(
      fastDateCore?.getMicUserPage(
        fastDateCore?.getCurrentTopSid() ?: 0L,
        fastDateCore?.getCurrentSubSid() ?: 0L,
        page,
        20)
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ list ->
          showWaitingList(list)
        }, { error ->
          Logger.error(TAG, "queryMicWaitingQueenList error.", error)
        }))
  }

  /**
   * Shows the empty state and hides the own-row for an empty list. Otherwise it hands the list to
   * the adapter and searches for the logged-in uid; the position shown is index + 1, so a user at
   * index 2 is shown as 3. If the uid is absent, the own-row and its divider are hidden.
   */
  private fun showWaitingList(list: List<ZyUserInfo>) {
    if (CollectionUtils.isEmpty(list)) {
      showEmptyState()
      view?.findViewById<View>(R.id.cl_my_waiting_info)?.visibility = View.GONE
      view?.findViewById<View>(R.id.cl_my_waiting_info_devider)?.visibility = View.GONE
      return
    }
    hideEmptyState()
    adapter?.setData(list)
    val currentUserId: Long = LoginUtil.getUid()
    var hasWaiting = false
    // Stops at the first matching entry, so a duplicate uid later in the list is ignored.
    for (index in list.indices) {
      if (list[index].uid == currentUserId) {
        showMyWaitingInfo(list[index], index + 1)
        hasWaiting = true
        break
      }
    }
    if(!hasWaiting){
      view?.findViewById<View>(R.id.cl_my_waiting_info)?.visibility = View.GONE
      view?.findViewById<View>(R.id.cl_my_waiting_info_devider)?.visibility = View.GONE
    }
  }

  /**
   * Fills the pinned own-row. The nickname is always the fixed label, not item's nick, and a
   * gender of 1 picks the male icon while any other value picks the female one.
   */
  private fun showMyWaitingInfo(item: ZyUserInfo, index: Int) {
    view?.findViewById<View>(R.id.cl_my_waiting_info)?.visibility = View.VISIBLE
    view?.findViewById<View>(R.id.cl_my_waiting_info_devider)?.visibility = View.VISIBLE
    view?.findViewById<TextView>(R.id.tv_mic_queen_index)?.text = index.toString()
    ImageLoader.loadImage(view?.findViewById<CircleImageView>(R.id.iv_mic_queen_user_portrait),
      item.avatar,
      R.drawable.default_portrait)
    view?.findViewById<TextView>(R.id.tv_mic_queen_user_nick)?.text = "我"
    // Requires the adapter, the view, the tag layout and the context to be present; if any is
    // missing, this throws instead of skipping.
    adapter!!.buildInterestTags(requireView().findViewById<TagFlowLayout?>(R.id.mic_queen_user_tag_view)!!,
      item.interest, context!!)
    view?.findViewById<ImageView>(R.id.iv_mic_queen_user_sex)?.setImageResource(
      if (item.gender == 1) {
        R.drawable.icon_sex_tag_male_with_white_border
      } else {
        R.drawable.icon_sex_tag_female_with_white_border
      })
  }

  @BusEvent(scheduler = 2)
  fun onWaitingListEvent(args: FastDateRoomMicQueenBroInfo) {
    // Broadcasts with a non-zero result are ignored, and the list already shown stays in place.
    if (args.result == 0) {
      showWaitingList(args.waitingList)
    }
  }

  @BusEvent(scheduler = 2)
  fun onRoomInfoBroadcast(args: FastDateRoomInfoBroadcastArgs) {
    if (lastWaitingCount != args.roomInfo.waitingCount) {
      lastWaitingCount = args.roomInfo.waitingCount
      view?.findViewById<TextView>(R.id.tv_mic_queen_title)?.apply {
        this.text = getString(R.string.fast_date_room_request_join_mic_number, args.roomInfo.waitingCount)
      }
    }

    // Seats are counted from the left and right slots. For example, if left is filled and right is
    // empty, the count is 1; if the previous count was 0, every row is rebound and 1 is stored.
    var occupiedSeats = 0
    if (args.roomInfo.left != null) {
      occupiedSeats++
    }
    if (args.roomInfo.right != null) {
      occupiedSeats++
    }
    if (lastOccupiedSeats != occupiedSeats) {
      adapter?.notifyDataSetChanged()
      lastOccupiedSeats = occupiedSeats
    }
  }

  @BusEvent(scheduler = 2)
  fun onInviteResult(args: InviteUserJoinMicQueenResultArgs) {
    // Results -1 and 0 rebind all rows, 1 closes the dialog, and any other value is ignored.
    when (args.result) {
      -1, 0 -> {
        adapter?.notifyDataSetChanged()
      }
      1 -> {
        this.dismissAllowingStateLoss()
      }
    }
  }

  @BusEvent(scheduler = 2)
  fun onHandlerInviteResult(args: UserHandlerInviteJoinMicResult){
    // Only a result of 0 closes the dialog; other results leave it open.
    if(args.result == 0){
      dismissAllowingStateLoss()
    }
  }

  /**
   * requireView throws when no view exists, so this and hideEmptyState must only run while the
   * view is alive; that includes calls reached through showWaitingList from events.
   */
  private fun showEmptyState() {
    requireView().findViewById<RecyclerView>(R.id.mic_queen_list).visibility = View.GONE
    requireView().findViewById<ImageView>(R.id.iv_mic_queen_empty).visibility = View.VISIBLE
    requireView().findViewById<TextView>(R.id.tv_mic_queen_empty).visibility = View.VISIBLE
  }

  private fun hideEmptyState() {
    requireView().findViewById<RecyclerView>(R.id.mic_queen_list).visibility = View.VISIBLE
    requireView().findViewById<ImageView>(R.id.iv_mic_queen_empty).visibility = View.GONE
    requireView().findViewById<TextView>(R.id.tv_mic_queen_empty).visibility = View.GONE
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }


  override fun onEventBind() {
    super.onEventBind()
    // The binder is created once and reused across later bind and unbind cycles of this dialog.
    if (eventBinder == null) {
      eventBinder = FastDateChannelMicQueenDialogEventBinder()
    }
    eventBinder?.bindEvent(this)
  }

  override fun onEventUnBind() {
    super.onEventUnBind()
    eventBinder?.unBindEvent()
  }


  companion object {

    const val TAG = "FastDateChannelMicQueenDialog"

    @JvmStatic
    fun show(activity: Activity, manager: FragmentManager) {
      // Opens the dialog with an empty argument Bundle under TAG, which also serves as the log
      // tag.
      ViewUtils.showDialog(activity, manager, Bundle(), FastDateChannelMicQueenDialog::class.java, TAG)
    }
  }

}

/*
 * Shows a full-width popup anchored to the bottom of the screen with edit, report, like and leave
 * items. Which items are visible depends on channel ownership and role level, and the like item's
 * label and icon reflect the room's favorite state. Each click dismisses the popup. Edit opens
 * ChannelSettingDialog; the other items post an event on EventCenter for listeners outside this
 * class. View lookups go through a per-instance cache that is cleared in onDestroyView.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.widget

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.yy.core.room.IRoomV2Core
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLeaveBtnClickEventArgs
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelLikeBtnClickEventArgs
import com.yy.mobile.plugin.dreamerchannel.ui.events.ChannelReportBtnClickEventArgs
import com.yy.peiwan.baseui.BasePopupComponent
import com.yy.peiwan.util.ViewUtils
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager

/**
 * 更多功能 dialog
 */
class ChannelMoreMenuComponent : BasePopupComponent() {
    companion object {
        const val LOG_TAG = "ChannelMoreMenuComponent"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a full-screen theme with no title bar; onCreateDialog then narrows the window to a
        // bottom strip.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 点击外面消失
        dialog.setCanceledOnTouchOutside(true);
        // 点击返回键消失
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A dim amount of 0 with FLAG_DIM_BEHIND set leaves the content behind the popup
        // undarkened.
        dialog.window?.setDimAmount(0f);
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.window?.setWindowAnimations(R.style.DialogAnimation);
        //设置显示背景色透明
        dialog.window?.setBackgroundDrawableResource(R.color.transparent);
        dialog.window?.setGravity(Gravity.BOTTOM);
        // Full width, with the height wrapping the inflated menu.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_channel_more_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because getView() is already set, which findCachedViewById needs; each cast to
        // TextView assumes the id exists in the inflated layout.
        refreshMenuItems()
        bindClickListeners()
    }

    private fun refreshMenuItems() {
        // For the channel owner only edit is shown. Otherwise role level 200 or above shows edit
        // as well, and report and like are always shown.
        if (CoreManager.getCore(IPcGameRoomCore::class.java).isChannelOwner()) {
            (findCachedViewById(R.id.channel_edit_tv) as TextView).setVisibility(View.VISIBLE)
            (findCachedViewById(R.id.channel_report_tv) as TextView).setVisibility(View.GONE)
            (findCachedViewById(R.id.channel_like_tv) as TextView).setVisibility(View.GONE)
        } else {
            // A non-owner at role level 200 sees edit, report and like; at level 150, edit is
            // hidden and report and like stay visible.
            if (CoreManager.getCore(IRoomV2Core::class.java).getRoleLevel() >= 200) {
                (findCachedViewById(R.id.channel_edit_tv) as TextView).setVisibility(View.VISIBLE)
                (findCachedViewById(R.id.channel_report_tv) as TextView).setVisibility(View.VISIBLE)
                (findCachedViewById(R.id.channel_like_tv) as TextView).setVisibility(View.VISIBLE)
            } else {
                (findCachedViewById(R.id.channel_edit_tv) as TextView).setVisibility(View.GONE)
                (findCachedViewById(R.id.channel_report_tv) as TextView).setVisibility(View.VISIBLE)
                (findCachedViewById(R.id.channel_like_tv) as TextView).setVisibility(View.VISIBLE)
            }
        }
        // The like label and icon are set only for a non-owner, since the owner's like item is
        // hidden.
        if (!CoreManager.getCore(IPcGameRoomCore::class.java).isChannelOwner()) {
            //设置喜爱
            if (CoreFactory.getCore(IPcGameRoomCore::class.java).isRoomFavorite()) {
                (findCachedViewById(R.id.channel_like_tv) as TextView).also { it.text = resources.getString(R.string.str_channel_like_cancel) }
                // setCompoundDrawables draws with the drawable's existing bounds, so the bounds
                // are set to its minimum size first; the icon goes above the text.
                resources.getDrawable(R.drawable.icon_channel_like_favorite).also {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    (findCachedViewById(R.id.channel_like_tv) as TextView).also { tv ->
                        tv.setCompoundDrawables(null, it, null, null)
                    }
                }
            } else {
                (findCachedViewById(R.id.channel_like_tv) as TextView).also { it.text = resources.getString(R.string.str_channel_like) }
                resources.getDrawable(R.drawable.icon_channel_like).also {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    (findCachedViewById(R.id.channel_like_tv) as TextView).also { tv ->
                        tv.setCompoundDrawables(null, it, null, null)
                    }
                }
            }
        }
    }

    private fun bindClickListeners() {
        (findCachedViewById(R.id.channel_edit_tv) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // Reports one statistic event before opening the settings dialog and another after
                // dismissing the menu.
                CoreManager.getStatisticCore().reportEvent("10202", "0009")
                ViewUtils.showDialog(activity, activity?.supportFragmentManager, null, ChannelSettingDialog::class.java, "ChannelSettingDialog")
                dismiss()
                CoreManager.getStatisticCore().reportEvent("10702", "0007")
            }
        })
        (findCachedViewById(R.id.channel_like_tv) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // Dismisses the popup first, then posts the click; handling happens in whatever
                // listens on EventCenter.
                dismiss()
                EventCenter.getDefault().post(ChannelLikeBtnClickEventArgs())
            }
        })
        (findCachedViewById(R.id.channel_report_tv) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                dismiss()
                EventCenter.getDefault().post(ChannelReportBtnClickEventArgs())
            }
        })
        (findCachedViewById(R.id.channel_leave_tv) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                dismiss()
                EventCenter.getDefault().post(ChannelLeaveBtnClickEventArgs())
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache keeps a recreated view from getting views from the destroyed layout.
        clearViewCache()
    }

    /**
     * Created lazily on the first lookup and maps a view id to its found view.
     */
    private var viewCache: HashMap<Int, View>? = null

    // 缓存 findViewById 的结果，根布局尚未创建时返回 null
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view: View? = viewCache!![id]
        if (view != null) {
            return view
        }

        // getView() is null before the view is created and after it is destroyed; a miss is not
        // cached, so a later call looks the id up again.
        view = getView()?.findViewById(id)
        if (view == null) {
            return null
        }
        viewCache!![id] = view
        return view
    }

    fun clearViewCache() {
        // Only the entries are cleared; the map object is kept for reuse.
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}

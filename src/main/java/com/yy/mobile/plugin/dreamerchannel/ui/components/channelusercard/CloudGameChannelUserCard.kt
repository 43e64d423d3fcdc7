/*
 * Builds the action buttons of a user card shown inside a cloud-game channel and runs the manage
 * actions reached from it. When the card shows the viewer's own profile, only a personal-page
 * button is bound. Otherwise the card binds chat and profile buttons, and for an owner or admin
 * also a manage item. If the target's channel info is not cached yet, the card sends an async
 * request tagged with a timestamp token and re-checks the manage item's visibility when a matching
 * ChannelUserInfoUpdateEvent arrives. The manage menu leads to a speak-ban toggle and, with
 * direct-kick right, a kick-duration menu, each tagging its request with a fresh timestamp token.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.IPcGameRoomCore
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomV2Core
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.ChannelUserInfoUpdateEvent
import com.yy.mobile.plugin.dreamerchannel.core.utils.ChannelUtils
import com.yy.mobile.util.log.dot
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.peiwan.baseui.widget.dialog.ButtonItem
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager

class CloudGameChannelUserCard: ChannelUserCard() {

    private var manageView: TextView? = null
    /**
     * Token of the pending user-info request, set in bindActionButtons and compared in
     * onChannelUserInfoUpdated so that only the answer to this card's request refreshes the manage
     * item.
     */
    private var requestToken = ""
    companion object {
        const val TAG = "CloudGameChannelUserCard"
    }

    /**
     * Created lazily by findCachedView and emptied by clearViewCache, so it must not be assumed
     * non-null before the first lookup.
     */
    private var viewCache: HashMap<Int, View?> ? = null

    override fun bindActionButtons(contentView: View) {
        //比较特殊，需要判断是否自己，如果是自己，只有个人主页按钮
        if(isOwnProfile()) {
            findActionItem("个人主页").setOnClickListener {
                dismissAllowingStateLoss()
                CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toPersonalPage(mContext as Activity, uid)
            }
        } else {
            // Management is offered only to the channel owner or a user with admin power. Otherwise
            // the manage item is never bound.
            val canManage = CoreFactory.getCore(IPcGameRoomCore::class.java).isChannelOwner() || CoreFactory.getCore(IPcGameRoomCore::class.java).hasChannelAdminPower()
           if(canManage) {
               //是否能踢人
               var channelUserInfo = RoomV2Core.getInstance().getChannelUserInfo(uid)
               // On a cache miss the request goes out, but userRole below is still computed from
               // the value already fetched here; the correct visibility is applied later in
               // onChannelUserInfoUpdated.
               if(null == channelUserInfo) {
                   requestToken = System.currentTimeMillis().toString()
                   RoomV2Core.getInstance().requestUserInfo(RoomV2Core.getInstance().getChannelId(), longArrayOf(uid), requestToken)
               }
               val userRole = ChannelUtils.getUserRole(channelUserInfo)

               //管理按钮
               manageView = findActionItem("管理")

               manageView?.run {
                   setOnClickListener {
                       CoreManager.getStatisticCore().reportEvent("10202","0022")
                       showManageMenu()
                   }
               }

               // Binding the listener first and then toggling visibility means a hidden item keeps
               // its listener, so it works again once the async refresh makes it visible.
               manageView?.visibility = if(isKickAllowed(userRole)) { View.VISIBLE }else{View.GONE}


           }

            //聊天按钮
            findActionItem("聊天").run {
                setTextColor(mContext.resources.getColor(R.color.color_4F80FF))
                setOnClickListener {
                    dismissAllowingStateLoss()
                    CoreManager.getStatisticCore().reportEvent("10202","0021")
                    CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toChat(mContext as Activity, uid, 4)

                }
            }

            bindProfileButton()
        }

    }

    override fun onChannelUserInfoUpdated(event: ChannelUserInfoUpdateEvent) {
        super.onChannelUserInfoUpdated(event)
        //异步回调，用户权限变化时需要刷新用户权限
        if(requestToken.equals(event.requestToken)) {
            val userRole = ChannelUtils.getUserRole(RoomV2Core.getInstance().getChannelUserInfo(uid))
            manageView?.visibility = if(isKickAllowed(userRole)) { View.VISIBLE }else{View.GONE}
        }
    }

    /**
     * 获取当前是否存在踢人权限
     */
    private fun isKickAllowed(targetUserRole: Int): Boolean {
        val roomCore = RoomV2Core.getInstance()
        //当前用户的角色
        val userRole = roomCore.getRoleLevel()
        // All three conditions must hold: viewer 200 vs target 100 gives true; viewer 150 vs
        // target 150 gives false because the viewer must strictly outrank; any target of -1 gives
        // false whatever the viewer's level.
        if(userRole > targetUserRole && userRole >= 150 && targetUserRole != -1) {
            return true
        }
        return false
    }


    /**
     * 显示管理菜单
     */
    private fun showManageMenu() {
        // The state is read once when the menu is built, so the button label and the value sent on
        // click are both its opposite, e.g. a banned user gets "允许打字发言" and
        // setUserSpeakForbidden(uid, false, …).
        val isSpeakForbidden = RoomCore.getInstance().speakForbiddenUids.contains(uid)
        val buttonList = ArrayList<ButtonItem>()
        val modifySpeakConditionBtn = ButtonItem(if(isSpeakForbidden) "允许打字发言" else "禁止打字发言", object : ButtonItem.OnClickListener{
            override fun onClick() {
                if(isSpeakForbidden) {
                    // Allow and forbid requests keep their tokens in separate fields, so the
                    // answers to each can be told apart.
                    allowSpeakToken = "${System.currentTimeMillis()}"
                    RoomCore.getInstance().setUserSpeakForbidden(uid, !isSpeakForbidden, allowSpeakToken)
                } else {
                    forbidSpeakToken = "${System.currentTimeMillis()}"
                    RoomCore.getInstance().setUserSpeakForbidden(uid, !isSpeakForbidden, forbidSpeakToken)
                }
                dialogHelper.dismissDialog()
            }
        })

        val kickUserBtn = ButtonItem("踢出房间", object : ButtonItem.OnClickListener{
            override fun onClick() {
                // The manage dialog is closed before the duration dialog opens through the same
                // dialogHelper.
                dialogHelper.dismissDialog()
                showKickDurationMenu()
            }
        })

        buttonList.add(modifySpeakConditionBtn)
        // The speak toggle is always listed; the kick entry depends on this separate right, not on
        // isKickAllowed.
        val userRight = RoomV2Core.getInstance().userRight

        //需要判断权限
        if(userRight.hasDirectKickUserRight) { buttonList.add(kickUserBtn) }

        dialogHelper.showButtonListDialog(buttonList, "取消")
    }

    /**
     * 显示踢出时间选择
     */
    private fun showKickDurationMenu() {
        val kickUserList = ArrayList<ButtonItem>()

        val oneHour = ButtonItem(null, object : ButtonItem.OnClickListener{
            override fun onClick() {
                // Durations are passed in seconds: 3600 here, 86400 for 24 hours and 259200 for 3
                // days, each with its display label.
                kickUser(60 * 60, "1小时")
            }
        })

        oneHour.setSpanText(buildColoredLabel("踢出且", "1小时", "不许进入"))

        val timeBtnOneDay = ButtonItem(null, object : ButtonItem.OnClickListener{
            override fun onClick() {
                kickUser(60 * 60 * 24, "24小时")
            }
        })
        timeBtnOneDay.setSpanText(buildColoredLabel("踢出且", "24小时", "不许进入"))

        val timeBtnThreeDay = ButtonItem(null, object : ButtonItem.OnClickListener{
            override fun onClick() {
                kickUser(60 * 60 * 24 * 3, "3日")
            }
        })
        timeBtnThreeDay.setSpanText(buildColoredLabel("踢出且", "3日", "不许进入"))

        kickUserList.add(oneHour)
        kickUserList.add(timeBtnOneDay)
        kickUserList.add(timeBtnThreeDay)

        dialogHelper.showButtonListDialog(kickUserList, "取消")
    }

    private fun buildColoredLabel(beforeStr: String, colorStr: String, endStr: String): SpannableString {
        // For "踢出且" + "1小时" + "不许进入" the colour span covers indices 3 to 6, i.e. just the middle
        // part, since it starts at beforeStr.length and spans colorStr.length characters.
        val builder = StringBuffer().append(beforeStr).append(colorStr).append(endStr)
        val span = SpannableString(builder.toString())
        // Skips setting a span on an empty result.
        if (!TextUtils.isEmpty(span)) {
            span.setSpan(ForegroundColorSpan(Color.parseColor("#fac200")), beforeStr.length, beforeStr.length + colorStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )
        }
        return span
    }


    /**
     * Stores the label and a fresh timestamp token in fields before asking RoomCore to kick uid
     * for the given seconds.
     */
    private fun kickUser(second: Int, text: String) {
        // kickDurationText keeps the duration label, while kickTimeToken identifies this kick request.
        kickDurationText = text
        kickTimeToken = System.currentTimeMillis().toString()
        RoomCore.getInstance().kickUserFromChannel(uid, second, kickTimeToken)
    }


    private fun bindProfileButton() {
        //个人主页按钮
        findActionItem("个人主页").run {
            setTextColor(mContext.resources.getColor(R.color.color_333333))
            setOnClickListener {
                dismissAllowingStateLoss()
                CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toPersonalPage(mContext as Activity, uid)
            }
        }
    }


    /**
     * Only logs; fetched info does not change the buttons.
     */
    override fun onUserInfoFetched(info: ZyUserInfo) {
        dot.info(TAG, "->onUserInfoFetched $uid")
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        dot.info(TAG, "->onDismiss")
    }

    /**
     * Returns a view by id from the cache, looking it up in the root view on a miss.
     */
    override fun findCachedView(id: Int): View? {
        if(null == viewCache) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache?.get(id)

        if(null == view) {
            // Before the fragment has a view this returns null without caching anything.
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            // A null lookup result is cached too, but a later call sees null and looks it up
            // again.
            viewCache?.set(id, view)
        }

        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clearing after the view is destroyed keeps findCachedView from handing out views of the old
     * hierarchy when a new one is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

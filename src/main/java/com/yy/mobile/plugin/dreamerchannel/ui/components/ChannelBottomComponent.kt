/*
 * A fragment that shows the channel's bottom bar: a chat entry and a mic toggle button.
 * ChannelBottomComponentEventBinder is bound in onViewCreated and unbound in onDestroyView, and
 * while it is bound the bus handlers below do the updating. They update the mic icon, hide the
 * whole bar while the chat emotion panel is shown, and can open the mic once when room info
 * arrives. Every path that opens the mic goes through openOrCloseMic, which checks the
 * RECORD_AUDIO permission first.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.yanzhenjie.permission.AndPermission
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.core.media.channel.IMediaCore
import com.yy.core.room.RoomLiveInfoChangedEventArgs
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs
import com.yy.mobile.plugin.dreamerchannel.ui.events.OnChatEmotionStateChangedEventArgs
import com.yy.mobile.sdkwrapper.yylive.media.event.MicStateEventArgs
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.baseui.widget.toast.CommonToast
import com.yy.peiwan.util.ViewUtils
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager

class ChannelBottomComponent : BaseMainFragment() {
    /**
     * Created once, on the first onViewCreated, and then reused each time the view is recreated.
     */
    private var eventBinder: EventBinder? = null

    /**
     * Set in onCreateView. Binding happens in onViewCreated, after this is set, so
     * onChatEmotionStateChanged can read it. Reading a lateinit before it is set throws.
     */
    private lateinit var mRootView: View

    /**
     * Holds the roleType from the most recent handleRoomInfo call; it stays -1 until room info
     * arrives.
     */
    private var roleType = -1

    companion object {
        const val TAG = "ChannelBottomComponent"
        @JvmStatic
        fun getInstance(): ChannelBottomComponent {
            // Returns a new instance on each call, with no arguments bundle.
            return ChannelBottomComponent()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        mRootView = inflater.inflate(R.layout.fragment_bottom_layout, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (eventBinder == null) {
            eventBinder = ChannelBottomComponentEventBinder()
        }
        eventBinder!!.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        // the shared bar's settings button (更多) is the cloud-game bar's own
        view.findViewById<View>(R.id.rl_setting_btn).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_chat).setOnClickListener {
            // A logged-in user gets ChatEmotionComponent shown as a child fragment under that tag;
            // anyone else gets the login dialog.
            if (isLogin()) {
                ViewUtils.showFragment(
                    activity,
                    childFragmentManager,
                    ChatEmotionComponent::class.java,
                    "ChatEmotionComponent"
                )
            } else {
                showLoginDialog()
            }
        }
        // Called with null so that the mic button's visibility and icon match the current state
        // before any bus event arrives.
        onRoomLiveInfoChanged(null)

        view.findViewById<ImageView>(R.id.iv_mic)?.setOnClickListener {
            openOrCloseMic()
        }
    }

    @BusEvent(scheduler = 2)
    fun onQueryFastDateRoomInfo(args: OnQueryFastDateRoomInfoArgs) {
        // Only a successful query (result 0) that carries non-null room info is handled, and only
        // for a logged-in user; every other result is dropped without any feedback.
        if (args.result == 0 && args.roomInfo != null) {
            if (LoginUtil.isLogined()) {
                handleRoomInfo(args.roomInfo!!)
            }
        }
    }

    @BusEvent(scheduler = 2)
    fun onFastDateRoomInfoBroadcast(args: FastDateRoomInfoBroadcastArgs) {
        // The broadcast path goes through the same handleRoomInfo and the same login check as the
        // query path.
        if (LoginUtil.isLogined()) {
            handleRoomInfo(args.roomInfo)
        }
    }

    /**
     * Example: status 1, roleType 200, mic closed and auto-open enabled, so openOrCloseMic opens
     * the mic, which may first ask for permission. The auto-open flag is then cleared at once,
     * before any async permission result. A roleType other than 100 or 200, or any status other
     * than 1, never touches the mic.
     */
    private fun handleRoomInfo(info: FastDateRoomInfo) {
        if (info.status == 1) {
            if (info.roleType == 100 || info.roleType == 200) {
                if (!CoreFactory.getCore(IMediaCore::class.java).isMicOpen() && CoreFactory.getCore(IFastDateCore::class.java).isAutoOpenMicEnabled()) {
                    openOrCloseMic()
                    CoreFactory.getCore(IFastDateCore::class.java).setAutoOpenMicEnabled(false)
                }

            }
        }
        // Recorded for every room info, whatever its status.
        roleType = info.roleType
    }

    @BusEvent(scheduler = 2)
    fun onChatEmotionStateChanged(args: OnChatEmotionStateChangedEventArgs) {
        // Hides or shows the whole bar, not just the chat entry.
        if (args.show) {
            mRootView.visibility = View.GONE
        } else {
            mRootView.visibility = View.VISIBLE
        }
    }

    @BusEvent(scheduler = 2)
    fun onRoomLiveInfoChanged(args: RoomLiveInfoChangedEventArgs?) {
        val fastDateCore = CoreManager.getCore(IFastDateCore::class.java)
        // The button is shown only to the room owner or to a user whose uid is on mic, and its
        // icon follows IMediaCore.isMicOpen. view is null-checked because this can run as a bus
        // event when no view exists.
        if (fastDateCore.isRoomOwner() || fastDateCore.isUserOnMic(LoginUtil.getUid())) {
            view?.findViewById<ImageView>(R.id.iv_mic)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.iv_mic)?.setImageResource(
                if (CoreFactory.getCore(IMediaCore::class.java).isMicOpen()) {
                    R.drawable.ico_mic_open
                } else {
                    R.drawable.ico_mic_close
                }
            )
        } else {
            view?.findViewById<ImageView>(R.id.iv_mic)?.visibility = View.GONE
        }
    }


    @BusEvent(scheduler = 2)
    fun onMicStateChanged(args: MicStateEventArgs) {
        // A micState of 1 shows the open icon; any other value shows the closed icon. Visibility
        // is not changed here, so a hidden button only has its icon swapped.
        view?.findViewById<ImageView>(R.id.iv_mic)?.setImageResource(
            if (args.micState == 1) {
                R.drawable.ico_mic_open
            } else {
                R.drawable.ico_mic_close
            })
    }


    private fun openOrCloseMic() {
        val core = CoreFactory.getCore(IMediaCore::class.java)
        // Toggles based on the media core's current state: an open mic is closed, and a closed mic
        // is opened.
        if (core.isMicOpen()) {
            CoreFactory.getCore(IMediaCore::class.java)?.closeMic()
        } else {

            // If RECORD_AUDIO is already granted, the mic opens right away.
            if (AndPermission.hasPermissions(context, *arrayOf(Manifest.permission.RECORD_AUDIO))) {
                Logger.info(TAG, "hasPermissions")
                (CoreFactory.getCore(IMediaCore::class.java))?.openMic(1)
            } else {
                Logger.info(TAG, " 申请录音权限开始 ")
                // Otherwise the permission is requested at runtime. Granting it opens the mic from
                // the callback; denying it shows a toast and leaves the mic closed.
                AndPermission.with(context)
                    .runtime()
                    .permission(*arrayOf(Manifest.permission.RECORD_AUDIO))
                    .onGranted {
                        Logger.info(TAG, " 申请录音权限成功 ")
                        CoreFactory.getCore(IMediaCore::class.java)?.openMic(1)

                    }
                    .onDenied {
                        Logger.info(TAG, " 申请录音权限失败 ")
                        CommonToast.show("获取录音权限失败，无法打开麦克风", Toast.LENGTH_SHORT)
                    }
                    .start()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding here mirrors the bind in onViewCreated, so handlers that touch views stop with
        // the view. The binder object is kept for the next onViewCreated.
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }
}

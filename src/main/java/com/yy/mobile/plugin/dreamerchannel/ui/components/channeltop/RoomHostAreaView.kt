/*
 * A ConstraintLayout header that shows the room host's portrait, nickname and mic indicator, or a
 * room-closed tip instead. Room info arrives as a broadcast or a query reply and goes through
 * updateRoomInfo, which records roomStatus and hostUid and then calls updateHostVisibility. After
 * that, the mic callbacks only adjust the mute icon and the wave, and only while roomStatus is 1
 * and the uid matches the host. Bus handlers are bound through the generated binder on attach and
 * unbound on detach. The NotificationCenter observer is added in init and on attach, and removed
 * on detach.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channeltop

import android.app.Activity
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.collection.LongSparseArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.notification.NotificationCenter
import com.yy.common.notification.annotation.CoreEvent
import com.yy.core.ent.peiwan.function.IRoomClient
import com.yy.core.media.channel.IMediaCore
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomInfoBroadcastArgs
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.FastDateChannelUserCard
import com.yy.mobile.sdkwrapper.yylive.media.event.MicStateChangedArgs
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.widget.WaveView
import com.garvato.core.CoreFactory

class RoomHostAreaView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_channel_top_room_host_area, this, true)
        // The click reads hostUid at click time, so before any status-1 room info it passes 0. The
        // card needs an Activity and its fragment manager, so a context that is not a
        // BaseCompatActivity makes the click do nothing.
        findViewById<CircleImageView>(R.id.iv_room_host_portrait)?.setOnClickListener {
            if (this@RoomHostAreaView.context is BaseCompatActivity) {
                FastDateChannelUserCard.showCard(
                    this@RoomHostAreaView.context as Activity,
                    (this@RoomHostAreaView.context as BaseCompatActivity).supportFragmentManager,
                    hostUid
                )
            }
        }
        NotificationCenter.addObserver(this)
    }

    /**
     * Created on the first attach and kept, so later attach cycles rebind the same binder
     * instance.
     */
    private var eventBinder: EventBinder? = null

    private var hostUserInfo: ZyUserInfo? = null
    /**
     * Written only in the status-1 branch of updateRoomInfo, so it keeps the last host uid after
     * the room leaves status 1.
     */
    private var hostUid = 0L
    /**
     * The mic callbacks below change indicators only while this is 1.
     */
    private var roomStatus = 0

    @BusEvent(scheduler = 2)
    fun onFastDateRoomInfoBroadcast(args: FastDateRoomInfoBroadcastArgs) {
        updateRoomInfo(args.roomInfo)
    }

    @BusEvent(scheduler = 2)
    fun onQueryFastDateRoomInfo(args: OnQueryFastDateRoomInfoArgs) {
        // Only a result of 0 applies the info; any other result leaves the current display as it
        // is.
        if (args.result == 0) {
            updateRoomInfo(args.roomInfo)
        }
    }

    /**
     * Fires for any speaker; only the host's uid is handled. State 3 shows the mute icon and hides
     * and stops the wave, and every other state does the reverse. Here state 0 shows the wave,
     * while updateHostVisibility counts only 1 or 2 as speaking.
     */
    @CoreEvent(sqy = IRoomClient::class)
    fun onChannelSpeakList(uid: Long, state: Int, speakList: LongSparseArray<Int>) {
        if (uid == hostUid) {
            if (roomStatus == 1) {
                findViewById<ImageView>(R.id.iv_host_mic_mute_state)?.visibility = if (state == 3) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                findViewById<WaveView>(R.id.host_speak_wave_view)?.visibility = if (state == 3) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                findViewById<WaveView>(R.id.host_speak_wave_view)?.setWaveStart(state != 3)
            }
        }
    }

    @BusEvent(scheduler = 2)
    fun onSpeakStateChanged(args: MicStateChangedArgs) {
        // Applies only when the logged-in user is the host. Mic state 2 shows the mute icon, state
        // 1 shows and starts the wave, and any other value hides both.
        if (roomStatus == 1 && LoginUtil.getUid() == hostUid) {
            findViewById<ImageView>(R.id.iv_host_mic_mute_state)?.visibility = if (args.micState == 2) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<WaveView>(R.id.host_speak_wave_view)?.visibility = if (args.micState == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<WaveView>(R.id.host_speak_wave_view)?.setWaveStart(args.micState == 1)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NotificationCenter.addObserver(this)
        if (eventBinder == null) {
            eventBinder = `RoomHostAreaView$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The observer is added again on the next attach.
        NotificationCenter.removeObserver(this)
        eventBinder?.unBindEvent()
    }

    /**
     * Null info and a status other than 1 end the same way: host views are hidden, the nick is
     * cleared and the close tip is shown.
     */
    private fun updateRoomInfo(info: FastDateRoomInfo?) {
        if (info != null) {
            roomStatus = info.status
            if (info.status == 1) {
                hostUserInfo = info.ow
                // hostUid has to be set before updateHostVisibility(true), which compares it with
                // the logged-in uid. A missing owner gives 0.
                hostUid = info.ow?.uid ?: 0L
                updateHostVisibility(true)
                ImageLoader.loadImage(findViewById<CircleImageView>(R.id.iv_room_host_portrait), info.ow?.avatar, R.drawable.default_portrait)
                findViewById<TextView>(R.id.tv_room_host_nick)?.text = info.ow?.nick
            } else {
                updateHostVisibility(false)
                findViewById<TextView>(R.id.tv_room_host_nick)?.text = ""
            }
        } else {
            updateHostVisibility(false)
            findViewById<TextView>(R.id.tv_room_host_nick)?.text = ""
        }
    }

    /**
     * Hiding stops the wave before it goes GONE. Showing picks the mic source by who is logged in:
     * the media core's own mic state for the host, and the channel speak list for anyone else.
     */
    private fun updateHostVisibility(visible: Boolean) {
        if (!visible) {
            findViewById<WaveView>(R.id.host_speak_wave_view)?.setWaveStart(false)
            findViewById<WaveView>(R.id.host_speak_wave_view)?.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_host_mic_mute_state)?.visibility = View.GONE
        } else {
            if (LoginUtil.getUid() == hostUid) {
                // Open shows the wave and hides the mute icon.
                val isMicOn = CoreFactory.getCore(IMediaCore::class.java).isMicOpen()
                findViewById<ImageView>(R.id.iv_host_mic_mute_state)?.visibility = if (isMicOn) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                findViewById<WaveView>(R.id.host_speak_wave_view)?.visibility = if (isMicOn) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                findViewById<WaveView>(R.id.host_speak_wave_view)?.setWaveStart(isMicOn)
            } else {
                // An absent uid returns -1, which counts as not speaking, so the mute icon shows.
                // For example, state 2 means speaking, so the wave is shown and started.
                val state = CoreFactory.getCore(IMediaCore::class.java).getChannelSpeakList().get(hostUid, -1)
                val isSpeaking = (state == 1 || state == 2)
                findViewById<ImageView>(R.id.iv_host_mic_mute_state)?.visibility = if (isSpeaking) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                findViewById<WaveView>(R.id.host_speak_wave_view)?.visibility = if (isSpeaking) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                findViewById<WaveView>(R.id.host_speak_wave_view)?.setWaveStart(isSpeaking)
            }
        }
        // The portrait and the close tip always take opposite visibility.
        findViewById<CircleImageView>(R.id.iv_room_host_portrait)?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<TextView>(R.id.tv_room_close_tips)?.visibility = if (!visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

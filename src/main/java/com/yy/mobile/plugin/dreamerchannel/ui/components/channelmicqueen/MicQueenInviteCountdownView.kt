/*
 * Shows a button on a list row that invites the user held in the view's tag to the mic, then locks
 * itself while a countdown runs. A tap goes through the fast-date core. On a successful result,
 * the core starts its own invite countdown, this view starts a 10-second local countdown, and the
 * adapter given to setAdapter is redrawn. enableButton, disableButton and startCountdown each
 * cancel any running timer and reset the seconds count before they set clickability and
 * background, so the last call wins. When the countdown ends, the button is enabled again if there
 * is no core, no room, or an empty left or right seat; otherwise it stays disabled.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelmicqueen

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatTextView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.OwInviteUserJoinMicResult
import com.yy.mobile.util.CountdownTimer
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.CommonToast
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * A button displays count down, which manages disabling/enabling itself.
 *
 * <p><b>CHN:</b></p>
 * 带倒计时的邀请用户上麦按钮
 */
class MicQueenInviteCountdownView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Set by setAdapter and cleared on detach. While it is null, a successful invite redraws no
     * list.
     */
    private var micQueenAdapter: FastDateChannelMicQueenAdapter? = null

    private var countdownTimer: CountdownTimer? = null
    /**
     * Holds the seconds passed to the latest startCountdown and is read by onTick. enableButton
     * and disableButton set it back to 0.
     */
    private var countdownSeconds: Int = 0

    private val clickListener = View.OnClickListener {
        // Only a ZyUserInfo tag makes a tap do anything; any other tag, or none, is ignored.
        if (tag is ZyUserInfo) {
            // The statistics event goes out on every tap with a user tag, even when the core is
            // missing or an invite is already pending.
            CoreManager.getStatisticCore().sendEvent("10202", "0005")
            val fastDateCore: IFastDateCore? = CoreFactory.getCore(IFastDateCore::class.java)
            if (fastDateCore != null) {
                // A new invite is sent only when the core reports no invited user (uid 0), so
                // taps made while an invite is pending send nothing.
                if (fastDateCore.getInvitedUserUid() == 0L) {
                    val uid = (tag as ZyUserInfo).uid

                    Logger.info("MicQueenInviteCountdownView", "owInviteUserJoinMic uid=$uid")
                    // The result is observed on the main thread because both consumers change the
                    // view, the toast and the adapter.
                    fastDateCore.inviteUserToMic(uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<OwInviteUserJoinMicResult> {
                                // A result of 0 means success. The invite countdown then starts,
                                // the button locks for 10 seconds, and the list is redrawn.
                                // Any other result shows the server's message.
                                if (it.result == 0) {
                                    fastDateCore.startInviteCountdown(uid)
                                    startCountdown(10)
                                    micQueenAdapter?.notifyDataSetChanged()
                                } else {
                                    CommonToast.showToast(it.msg, Toast.LENGTH_SHORT)
                                }
                            }, Consumer<Throwable> {
                                // On a stream error, a fixed failure message is shown and the
                                // button keeps its current state.
                                CommonToast.showToast("邀请用户上麦失败", Toast.LENGTH_SHORT)
                            })
                }
            }
        }
    }

    /**
     * Text colour, size and typeface are set after the superclass constructor, so values for them
     * from attrs are overridden. The view starts enabled.
     */
    init {
        setOnClickListener(clickListener)
        gravity = Gravity.CENTER
        setTextColor(context!!.resources.getColor(R.color.color_white))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
        typeface = Typeface.DEFAULT_BOLD
        enableButton()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once detached, the view keeps no adapter reference and stops any running countdown.
        micQueenAdapter = null
        countdownTimer?.cancel()
    }

    /**
     * Calling this during a countdown ends the lock early, because it cancels the timer before
     * restoring the tappable state.
     */
    fun enableButton() {
        isClickable = true
        countdownTimer?.cancel()
        countdownSeconds = 0
        setBackgroundResource(R.drawable.bg_button_agree_join_mic_queen_able)
        text = context.resources.getString(R.string.button_agree_join_mic_queen)

    }

    /**
     * Same reset as enableButton, but the button is left untappable with the disabled background.
     * onFinish uses it when both seats are filled.
     */
    fun disableButton() {
        isClickable = false
        countdownTimer?.cancel()
        countdownSeconds = 0
        setBackgroundResource(R.drawable.bg_button_agree_join_mic_queen_disable)
        text = context.resources.getString(R.string.button_agree_join_mic_queen)
    }

    /**
     * Replaces any earlier timer. For example, startCountdown(10) builds a timer of 10 × 1000 =
     * 10000 ms that ticks every 1000 ms.
     */
    fun startCountdown(seconds: Int) {
        isClickable = false
        countdownTimer?.cancel()
        countdownSeconds = seconds
        setBackgroundResource(R.drawable.bg_button_agree_join_mic_queen_disable)

        countdownTimer = object : CountdownTimer(seconds * 1000L, 1000L) {
            override fun onFinish() {
                val fastDateCore: IFastDateCore? = CoreFactory.getCore(IFastDateCore::class.java)
                // The final state depends on the room at the moment the countdown ends, not on the
                // room when the invite was sent.
                if (fastDateCore == null || fastDateCore.getCurrentRoomInfo() == null) {
                    enableButton()
                } else {
                    val fastDateRoom = fastDateCore.getCurrentRoomInfo()
                    // The room is read a second time here. With both left and right set, no seat
                    // is free, so the button stays disabled.
                    if (fastDateRoom!!.left == null || fastDateRoom.right == null) {
                        enableButton()
                    } else {
                        disableButton()
                    }
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                text = context.resources.getString(R.string.button_agree_join_mic_queen_count, countdownSeconds - millisUntilFinished)
            }
        }
        countdownTimer?.start()
    }

    fun setAdapter(adapter: FastDateChannelMicQueenAdapter) {
        micQueenAdapter = adapter
    }
}

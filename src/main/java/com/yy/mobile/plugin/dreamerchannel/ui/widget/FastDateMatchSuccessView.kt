/*
 * Shows a match-result overlay in a fast-date room. showMatchResult fills in both users' nicknames
 * and avatars, then uses the logged-in uid to decide whether this viewer is one of the matched
 * pair or a viewer of the match. It then makes the view visible and runs the entry animation. When
 * the heart part of that animation ends, a five-second countdown starts; each one-second tick
 * replays a heartbeat pulse and an SVGA heart, and the finish hides the view. isAudience and
 * guestUid, both set by showMatchResult, decide what the shared button's click does, and dismiss
 * cancels the countdown so no tick runs after the view is hidden.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAPlayer
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.core.room.IRoomV2Core
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomMatchSuccessInfo
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.util.CountDownTimer
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.peiwan.baseui.widget.toast.CommonToast
import com.garvato.core.CoreFactory

class FastDateMatchSuccessView : ConstraintLayout {

    /**
     * Holds the running countdown so that dismiss and a restarted countdown can cancel it.
     */
    private var countdownTimer: CountDownTimer? = null

    // 对方uid
    private var guestUid = 0L
    /**
     * Cached result of the first successful SVGA parse, reused by later heartbeats; it stays null
     * after a failed parse, so the next tick parses again.
     */
    private var heartDrawable: SVGADrawable? = null
    /** True for a viewer of the match; false for one of the matched pair, who may start a private chat. */
    private var isAudience = true

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflates the layout into this view and wires the two buttons once; their text and visibility
     * are set later by showMatchResult, so these listeners read isAudience at click time.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_fast_date_match_result, this, true)
        findViewById<TextView>(R.id.tv_start_private_chat_button)?.run {
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // isAudience is false only for a matched user, so this branch opens a chat
                    // with the other side; viewers fall through to the congratulation path.
                    if (!isAudience) {
                        openPrivateChat()
                    } else {
                        // The congratulation is sent only when logged in, but the overlay closes
                        // in both cases.
                        if (LoginUtil.isLogined()) {
                            sendCongratsInRoom()
                        }
                        dismiss()
                    }
                }
            })
        }

        findViewById<ImageView>(R.id.iv_button_close)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })
    }

    companion object {
        const val TAG = "FastDateMatchSuccessView"
    }

    /**
     * 隐藏页面
     */
    fun dismiss() {
        // Cancelling before hiding stops pending ticks from replaying the heartbeat or rewriting
        // button text on a hidden view.
        countdownTimer?.cancel()
        visibility = View.GONE
    }

    /**
     * 展示匹配结果
     */
    fun showMatchResult(info: FastDateRoomMatchSuccessInfo) {
        findViewById<TextView>(R.id.tv_user_nick_left)?.let { name ->
            name.text = info.left?.nick
        }
        ImageLoader.loadImage(findViewById<CircleImageView>(R.id.iv_user_portrait_left), info.left?.avatar, R.drawable.default_portrait)
        findViewById<TextView>(R.id.tv_user_nick_right)?.let { name ->
            name.text = info.right?.nick
        }
        ImageLoader.loadImage(findViewById<CircleImageView>(R.id.iv_user_portrait_right), info.right?.avatar, R.drawable.default_portrait)
        val myUid = LoginUtil.getUid()
        // A match on either side marks this viewer as part of the pair, and guestUid becomes the
        // other side's uid, or 0 if that side is null; for example, left uid 100, right uid 200
        // and my uid 200 give guestUid 100 and put the left nickname in the tips.
        if (info.left?.uid == myUid || info.right?.uid == myUid) { //成功人
            isAudience = false
            var nickName = ""
            if (info.left?.uid == myUid) {
                guestUid = info.right?.uid ?: 0
                nickName = info.right?.nick.toString()
            } else {
                guestUid = info.left?.uid ?: 0
                nickName = info.left?.nick.toString()
            }
            findViewById<TextView>(R.id.tv_match_result_tips)?.let { it ->
                it.text = context.resources.getString(R.string.fast_date_match_result_guest, nickName)
            }
            // For a pair member the close button is hidden, so the overlay closes only through the
            // chat button or the countdown.
            findViewById<TextView>(R.id.tv_start_private_chat_button)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_button_close)?.visibility = View.GONE
        } else {
            isAudience = true
            findViewById<TextView>(R.id.tv_match_result_tips)?.let {
                it.text = context.resources.getString(R.string.fast_date_match_result_audience)
            }
            // Viewers get the button relabelled with the congratulation text and also keep the
            // close button.
            findViewById<TextView>(R.id.tv_start_private_chat_button)?.let {
                it.text = "恭喜恭喜"
            }
            findViewById<TextView>(R.id.tv_start_private_chat_button)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_button_close)?.visibility = View.VISIBLE
        }
        // Visibility is set before animating so the animated views are drawn from the first frame.
        visibility = View.VISIBLE
        playEntryAnimation()
    }

    /**
     * 播放入场动画
     */
    private fun playEntryAnimation() {
        // The title, tips and button scale from 0 up to 1.2 and settle at 1.0 over 250 ms, linear
        // across the three keyframes.
        val titleAnimation = ValueAnimator.ofFloat(0f, 1.2f, 1.0f)
        titleAnimation.repeatCount = 0
        titleAnimation.duration = 250
        titleAnimation.interpolator = LinearInterpolator()
        titleAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(updatedAnimation: ValueAnimator) {
                scaleTitleViews(updatedAnimation.animatedValue as Float)
            }
        })

        // Both guest areas start half a screen width away from their layout position and slide
        // back to 0; the overshoot lets them pass 0 briefly before settling. For example, a
        // 1080-pixel width gives a starting offset of 540.
        val guestAreaAnimation = ValueAnimator.ofFloat((ScreenUtil.getInstance().getScreenWidth() / 2).toFloat(), 0f)
        guestAreaAnimation.repeatCount = 0
        guestAreaAnimation.duration = 250
        guestAreaAnimation.interpolator = OvershootInterpolator()
        guestAreaAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(updatedAnimation: ValueAnimator) {
                translateGuestAreas(updatedAnimation.animatedValue as Float)
            }
        })

        // The heart shrinks from six times its size to normal size in the same 250 ms.
        val heartAnimation = ValueAnimator.ofFloat(6f, 1f)
        heartAnimation.repeatCount = 0
        heartAnimation.duration = 250
        heartAnimation.interpolator = LinearInterpolator()
        heartAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(updatedAnimation: ValueAnimator) {
                scaleHeart(updatedAnimation.animatedValue as Float)
            }
        })
        // The countdown waits for the heart animation to end; because all three animations share
        // the 250 ms duration, this is also the end of the whole entry.
        heartAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                startCountdown()
            }
        })

        val set = AnimatorSet()
        set.playTogether(titleAnimation, guestAreaAnimation, heartAnimation)
        set.start()
    }

    private fun scaleHeart(value: Float) {
        findViewById<ImageView>(R.id.iv_middle_heart)?.scaleX = value
        findViewById<ImageView>(R.id.iv_middle_heart)?.scaleY = value
    }

    /**
     * Opposite signs move the areas as mirror images, the left one leftward and the right one
     * rightward, and a value of 0 returns both to their layout positions.
     */
    private fun translateGuestAreas(value: Float) {
        findViewById<ConstraintLayout>(R.id.cl_left_guest_area)?.translationX = -value
        findViewById<ConstraintLayout>(R.id.cl_right_guest_area)?.translationX = value
    }

    private fun scaleTitleViews(value: Float) {
        findViewById<ImageView>(R.id.iv_img_title)?.scaleX = value
        findViewById<ImageView>(R.id.iv_img_title)?.scaleY = value
        findViewById<TextView>(R.id.tv_match_result_tips)?.scaleX = value
        findViewById<TextView>(R.id.tv_match_result_tips)?.scaleY = value
        findViewById<TextView>(R.id.tv_start_private_chat_button)?.scaleX = value
        findViewById<TextView>(R.id.tv_start_private_chat_button)?.scaleY = value
    }

    /**
     * 播放第二个动画
     */
    private fun playHeartBeat() {
        // A quick 160 ms pulse up to 1.2x and back, replayed on every countdown tick.
        val scalingXObjectAnimation = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_middle_heart), View.SCALE_X, 1F, 1.2F, 1F)
        val scalingYObjectAnimation = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_middle_heart), View.SCALE_Y, 1F, 1.2F, 1F)
        val set = AnimatorSet()
        set.duration = 160
        set.interpolator = LinearInterpolator()
        set.playTogether(scalingXObjectAnimation, scalingYObjectAnimation)
        set.start()

        // The first call parses the asset asynchronously and plays it when parsing completes;
        // later calls reuse the cached drawable right away.
        if (null == heartDrawable) {
            val parser = SVGAParser(context)
            parser.parse("svga/heart.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    heartDrawable = SVGADrawable(videoItem)
                    findViewById<SVGAPlayer>(R.id.heart_svga_player)?.setImageDrawable(heartDrawable)
                    findViewById<SVGAPlayer>(R.id.heart_svga_player)?.startAnimation()
                }

                override fun onError() {
                    Logger.error(TAG, "parse heart svga error")
                }
            })
        } else {
            findViewById<SVGAPlayer>(R.id.heart_svga_player)?.setImageDrawable(heartDrawable)
            findViewById<SVGAPlayer>(R.id.heart_svga_player)?.startAnimation()
        }
    }

    /**
     * Cancelling any earlier countdown keeps repeated showMatchResult calls from leaving two
     * countdowns running at once.
     */
    private fun startCountdown() {
        countdownTimer?.cancel()

        // Runs 5000 ms in steps of 1000 ms and hides the overlay when it finishes.
        countdownTimer = object : CountDownTimer(5 * 1000L, 1 * 1000L) {
            override fun onFinish() {
                dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Only a pair member's button shows countdown text; a viewer's button keeps its
                // congratulation label.
                if (!isAudience) {
                    findViewById<TextView>(R.id.tv_start_private_chat_button)?.let {
                        it.text = context.resources.getString(R.string.fast_date_match_result_countdown,
                                5 - millisUntilFinished)
                    }
                }
                playHeartBeat()
            }
        }
        countdownTimer?.start()
    }

    /**
     * 打开私聊
     */
    private fun openPrivateChat() {
        val api = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
        // Opens a chat with the guestUid chosen in showMatchResult and then finishes the hosting
        // activity; the casts require that this view was created with an Activity context.
        api.openChat(context as Activity, guestUid, 4)
        (context as Activity).finish()
    }

    /**
     * 发送公屏祝福
     */
    private fun sendCongratsInRoom() {
        // A muted user gets a toast and nothing is sent, while the click handler still dismisses
        // the overlay.
        if (RoomCore.getInstance().isMuted()) {
            CommonToast.show("你已被管理员禁言")
            return
        }
        // Sends the same fixed congratulation text as a room message through the room core.
        CoreFactory.getCore(IRoomV2Core::class.java).sendMessage("恭喜恭喜")
    }
}

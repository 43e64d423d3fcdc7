/*
 * Plays broadcast gifts one at a time over the channel: each gift is queued, scaled in at the
 * centre with its count, held, flown to the portrait of the seat whose uid it targets, then scaled
 * out. Control passes along a chain of handler posts and animator end callbacks: queueRunnable
 * polls a gift, doShowGift loads its icon and starts the scale-in, whose end posts moveRunnable,
 * whose move end posts scaleOutRunnable, whose end posts queueRunnable again. isQueueRunning marks
 * a chain in flight, and giftAnimView and currentTarget carry the shown gift between steps. A gift
 * whose target matches no seat, or whose icon fails to load, is skipped at once. resetQueue on
 * destroy clears both handlers and the queue.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import android.animation.Animator
import android.animation.AnimatorSet
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.Image.ImageManager
import com.yy.common.http.base.ResultCallback
import com.yy.core.room.IRoomV2Core
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.FastDateCoreImpl
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.utils.AnimationUtil
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.garvato.core.CoreFactory
import com.garvato.core.gift.eventargs.GiftBroadCastEventArgs
import kotlinx.android.synthetic.main.channel_gift_anim_compoent.*
import org.json.JSONObject
import java.util.concurrent.ConcurrentLinkedQueue

class ChannelGiftAnimationComponent : BaseMainFragment() {
    /**
     * True from the first enqueue until queueRunnable finds the queue empty; while true, new gifts
     * only join the queue.
     */
    private var isQueueRunning: Boolean = false
    /**
     * Side of the square gift view in px (100 dp), set in onActivityCreated and 0 before then.
     */
    private var giftViewSize = 0
    private var screenWidth = 0
    private var screenHeight = 0
    private var giftAnimView: View? = null
    /**
     * Uid the current gift is aimed at; getTargetPoint maps it to a portrait.
     */
    private var currentTarget: Long = 0

    companion object {
        const val TAG = "ChannelGiftAnimationComponent"

        @JvmStatic
        fun newInstance(): ChannelGiftAnimationComponent {
            return ChannelGiftAnimationComponent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.channel_gift_anim_compoent, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        giftViewSize = DensityUtils.dpToPx(context, 100f)
        screenWidth = context?.resources?.displayMetrics?.widthPixels ?: 0
        screenHeight = context?.resources?.displayMetrics?.heightPixels ?: 0
        // Tells the fast-date core the current room's channel and sub-channel ids, each 0 when the
        // room core is absent.
        CoreFactory.getCore(IFastDateCore::class.java)?.setCurrentRoom(CoreFactory.getCore(IRoomV2Core::class.java)?.getChannelId() ?: 0, CoreFactory.getCore(IRoomV2Core::class.java)?.getSubChannelId() ?: 0)
    }

    /**
     * Screen centre in px, e.g. a 1080x1920 display gives (540, 960); moveToTarget uses it as the
     * start point.
     */
    fun getCenterPoint(): IntArray {
        return intArrayOf(screenWidth / 2, screenHeight / 2)
    }

    /**
     * Compares currentTarget with the owner, then the left, then the right uid, so if two seats
     * share a uid the first match wins; with no match the point is (0, 0).
     */
    fun getTargetPoint(): IntArray {
        val fastDateCore = CoreFactory.getCore(IFastDateCore::class.java) as FastDateCoreImpl
        val hostPoint = seatPoint(R.id.iv_room_host_portrait)
        val leftAnchorPoint = seatPoint(R.id.iv_left_anchor_portrait)
        val rightAnchorPoint = seatPoint(R.id.iv_right_anchor_portrait)
        return when (currentTarget) {
            fastDateCore.getOwUid() -> {
                hostPoint
            }
            fastDateCore.getLeftUid() -> {
                leftAnchorPoint
            }
            fastDateCore.getRightUid() -> {
                rightAnchorPoint
            }
            else -> {
                intArrayOf(0, 0)
            }
        }
    }

    /** The centre, in the window, of the room's view of [id] (the owner's or a seat's portrait). */
    private fun seatPoint(id: Int): IntArray {
        // Yields (0, 0) when the fragment has no activity or the view is not found.
        val seat = activity?.findViewById<View>(id) ?: return intArrayOf(0, 0)
        val location = IntArray(2)
        seat.getLocationInWindow(location)
        // Window position plus half the size, e.g. left 40 and width 80 give x 80.
        return intArrayOf(location[0] + seat.width / 2, location[1] + seat.height / 2)
    }

    /**
     * How long the gift stays at the centre after scaling in.
     */
    private var holdDelay = 1000L

    /**
     * Length of each of the three animations, and also the pause between the move and the
     * scale-out.
     */
    private val animDuration = 500L

    /**
     * Pending gifts in arrival order.
     */
    private val giftQueue = ConcurrentLinkedQueue<GiftBroInfo>()

    /**
     * Bound to the looper of the thread that builds the fragment; carries the move and scale-out
     * steps.
     */
    private val handler = Handler()

    // Shows the next queued gift, or stops the queue once it is empty.
    private var queueRunnable: Runnable = object : Runnable {
        override fun run() {
            if (giftQueue != null && !giftQueue.isEmpty()) {
                val giftQueueInfo = giftQueue.poll()
                showGiftInternal(giftQueueInfo);
            } else {
                isQueueRunning = false
            }
        }
    }

    fun enqueueGift(giftQueueInfo: GiftBroInfo) {
        giftQueue.offer(giftQueueInfo)
        Logger.info(TAG, "isStartGetQueue : $isQueueRunning")
        // Only the first gift of a burst starts the chain; later gifts wait for the scale-out to
        // repost the runnable.
        if (!isQueueRunning) {
            isQueueRunning = true;
            postQueueRunnable(0);
        }
    }

    private fun postQueueRunnable(delay: Long) {
        // Runs on the UI handler, which resetQueue clears, while the move and scale-out steps use the
        // local handler.
        getUiHandler().postDelayed(queueRunnable, delay)
    }

    private fun showGiftInternal(info: GiftBroInfo) {
        doShowGift(info)
    }

    /**
     * Validates the target, builds a fresh gift view and attaches and animates it only after its
     * icon loads; every skip path posts queueRunnable so the chain never stalls.
     */
    private fun doShowGift(info: GiftBroInfo) {
        val fastDateCore = CoreFactory.getCore(IFastDateCore::class.java) as FastDateCoreImpl
        var target = 0L
        try {
            // A missing or non-numeric target, or an extra that is no JSON object, leaves 0, which
            // is then skipped unless one of the ids is also 0.
            target = JSONObject(info.extra).getLong("target")
        } catch (e: Exception) {
            Logger.error(TAG, "error ${e.message}");
        }
        // E.g. a target of 0 with owner 10, left 20 and right 30 fails all three checks and moves
        // on to the next gift.
        if (target != fastDateCore.getOwUid() && target != fastDateCore.getLeftUid() && target != fastDateCore.getRightUid()) {
            postQueueRunnable(0L)
            return
        }
        currentTarget = target
        // Drops any leftover gift view before the new one is built.
        channel_anim_root?.removeAllViews();
        val animRoot = layoutInflater.inflate(R.layout.layout_gift_anim, null);
        val giftImageView = animRoot.findViewById<ImageView>(R.id.iv_gift_anim)
        val giftCountTv = animRoot.findViewById<TextView>(R.id.tv_gift_anim_amount)
        giftCountTv.text = getString(R.string.gift_text_count, info.count)
        giftAnimView = animRoot
        // A giftViewSize square centred in the root, so the move starts from the centre.
        val layoutParams = RelativeLayout.LayoutParams(giftViewSize, giftViewSize)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animRoot.layoutParams = layoutParams
        // The view is added only on success, so a gift whose icon fails to load is never shown.
        ImageManager.getInstance().loadDrawable(context, info.gift.iconUrl, object : ResultCallback<Drawable>() {
            override fun onResult(drawable: Drawable?) {
                giftImageView.setImageDrawable(drawable)
                channel_anim_root?.addView(animRoot)
                channel_anim_root?.invalidate()
                scaleInAnimation(animRoot)
            }

        }, object : ResultCallback<Exception>() {
            override fun onResult(e: Exception?) {
                postQueueRunnable(0L)
            }
        })
    }

    /**
     * Grows the view from 20% to full size over animDuration; the overshoot makes it briefly pass
     * full size before settling.
     */
    private fun scaleInAnimation(view: View?) {
        if (view == null) {
            return
        }
        val scaleXAnim = AnimationUtil.createScaleXAnimator(view, 0.2f, 1f)
        val scaleYAnim = AnimationUtil.createScaleYAnimator(view, 0.2f, 1f)
        AnimatorSet().apply {
            play(scaleXAnim).with(scaleYAnim)
            interpolator = OvershootInterpolator()
            duration = animDuration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Holds the gift at the centre for holdDelay (1 s) before moving it.
                    handler.postDelayed(moveRunnable, holdDelay)
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {

                }

            })
        }.start()

    }

    /**
     * Posted on the local handler once the scale-in ends.
     */
    var moveRunnable: Runnable = object : Runnable {
        override fun run() {
            moveToTarget()
        }
    }

    /**
     * Posted on the local handler once the move ends.
     */
    var scaleOutRunnable: Runnable = object : Runnable {
        override fun run() {
            scaleOutAnimation(giftAnimView)
        }
    }

    /**
     * Hides the count, then moves the view from the centre to the target portrait. The half-size
     * offsets cancel in moveViewAnimation, so the shift is target minus centre, e.g. centre (540,
     * 960) and target (200, 300) give (-340, -660); a (0, 0) target sends it toward the top-left.
     */
    private fun moveToTarget() {
        giftAnimView?.findViewById<TextView>(R.id.tv_gift_anim_amount)?.visibility = View.GONE
        moveViewAnimation(giftAnimView,
            (getCenterPoint()[0] - (giftViewSize / 2)).toFloat(),
            (getCenterPoint()[1] - (giftViewSize / 2)).toFloat(),
            (getTargetPoint()[0] - (giftViewSize / 2)).toFloat(),
            (getTargetPoint()[1] - (giftViewSize / 2)).toFloat())
    }

    private fun moveViewAnimation(view: View?, startX: Float, startY: Float, endX: Float, endY: Float) {
        if (view == null) {
            return
        }
        // Translation starts at 0, so the view moves relative to its centred layout position.
        val translateXAnim = AnimationUtil.createTranslationXAnimator(view, 0f, endX - startX)
        val translateYAnim = AnimationUtil.createTranslationYAnimator(view, 0f, endY - startY)
        AnimatorSet().apply {
            play(translateXAnim).with(translateYAnim)
            duration = animDuration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    handler.postDelayed(scaleOutRunnable, animDuration)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {

                }

            })
        }.start()
    }

    /**
     * Shrinks the view to nothing, then clears the root and posts queueRunnable, which shows the
     * next gift or ends the chain.
     */
    private fun scaleOutAnimation(view: View?) {
        if (view == null) {
            return
        }
        val scaleXAnim = AnimationUtil.createScaleXAnimator(view, 1f, 0f)
        val scaleYAnim = AnimationUtil.createScaleYAnimator(view, 1f, 0f)
        AnimatorSet().apply {
            play(scaleXAnim).with(scaleYAnim)
            duration = animDuration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    channel_anim_root?.removeAllViews()
                    postQueueRunnable(0L)
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {

                }

            })
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        resetQueue();
    }

    /**
     * Clearing both handlers drops any pending queue, move or scale-out step, and emptying the
     * queue leaves nothing to resume; the flag reset lets a later enqueue start a new chain.
     */
    private fun resetQueue() {
        isQueueRunning = false
        if (getUiHandler() != null) {
            getUiHandler().removeCallbacksAndMessages(null);
        }
        handler.removeCallbacksAndMessages(null)

        giftQueue.clear()
    }

    @BusEvent(scheduler = 2)
    fun onGiftBroadcast(giftBroadCastEventArgs: GiftBroadCastEventArgs) {
        // Each gift broadcast the binder delivers joins the queue.
        enqueueGift(giftBroadCastEventArgs.getGiftBroInfo())
    }

    /**
     * Created once and reused, so the same binder is rebound each time the view is recreated.
     */
    private var eventBinder: EventBinder? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops broadcast delivery with the view; already queued gifts stay until onDestroy.
        eventBinder?.unBindEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (eventBinder == null) {
            eventBinder = ChannelGiftAnimationComponentEventBinder()
        }
        eventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
    }
}

/*
 * Binds one seat per list item, where each item is a seat uid, showing the occupant's avatar,
 * numbered nickname, role badge, speaking wave and an optional countdown. Every bind reads three
 * pieces of state: the speaking uid list, and a countdown position and second count set by
 * callers. Each setter calls notifyDataSetChanged, so all seats rebind. Profiles come from the
 * profile core's cache, and a miss starts a request whose arrival triggers another full rebind.
 * Those request subscriptions are collected and disposed when the adapter detaches from its
 * RecyclerView.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.adapter

import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageConfig
import com.yy.common.Image.ImageManager
import com.yy.core.profile.IProfileCore
import com.yy.core.room.IRoomV2Core
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomV2Core
import com.yy.mobile.plugin.dreamerchannel.core.utils.ChannelUtils
import com.yy.mobile.plugin.dreamerchannel.core.utils.RoleIcon
import com.yy.peiwan.widget.WaveView
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class GameSeatAdapter : BaseQuickAdapter<Long, BaseViewHolder>(R.layout.item_cloud_game_seat) {

    /**
     * Holds the subscription of each profile request started in bindSeat until disposeAll runs on
     * detach.
     */
    private val disposables: MutableList<Disposable> = ArrayList()
    /**
     * Seconds shown on the countdown seat; only values above 0 are displayed, and resetCountdown
     * parks it at -1.
     */
    private var countdownSeconds: Long = 0L
    /**
     * Compared with the holder's adapterPosition, so it is a list index, not a uid.
     */
    private var countdownPosition: Int = 0   // 仅对哪个位置生效
    /**
     * Uids whose seat runs the voice wave; the whole list is replaced by updateSpeakingUids.
     */
    private val speakingUids = mutableListOf<Long>()

    override fun convert(helper: BaseViewHolder, item: Long) {
        bindSeat(helper, item)
    }

    /**
     * Seat uid 0 or below means an empty seat; a positive uid with no cached profile requests one
     * and shows the seat empty until it arrives.
     */
    protected fun bindSeat(helper: BaseViewHolder, uid: Long) {
        if (uid > 0) {
            // Only the cache is read here; a miss falls to the else branch below instead of
            // waiting.
            val zyUserInfo = CoreFactory.getCore(IProfileCore::class.java)!!.getCachedUserInfo(uid)
            if (zyUserInfo != null) {    // 有用户信息
                helper.setVisible(R.id.fl_seat_empty, false)
                helper.setVisible(R.id.iv_anchor_portrait, true)

                // The font asset is loaded again on every bind, and is also applied to the
                // countdown text below.
                val nameTypeface = Typeface.createFromAsset(context.assets, "fonts/DINCondensedCRegular.ttf")
                helper.setTypeface(R.id.tv_anchor_nick, nameTypeface)
                // Label is the 1-based position plus nickname, e.g. position 2 shows "3 " followed
                // by the nick.
                val text = ((helper.adapterPosition + 1)).toString() + " " + zyUserInfo.nick
                helper.setText(R.id.tv_anchor_nick, text)
                ImageManager.instance().loadImage(zyUserInfo.avatar, helper.getView<ImageView>(R.id.iv_anchor_portrait),
                        ImageConfig.defaultImageConfig(), R.drawable.default_portrait);

                // 用户标签
                val iconImageView = helper.getView<ImageView>(R.id.iv_role_mask)
                val roleInfo = RoomV2Core.getInstance().getUserRoleInfo(uid)
                val roleType = ChannelUtils.getRoleType(roleInfo)
                // Role types of 100 or more get a badge whose icon also depends on gender 1 (male)
                // and on whether the channel type is 2.
                if (roleType >= 100) {
                    iconImageView.visibility = View.VISIBLE
                    val isMale = zyUserInfo.gender == 1
                    iconImageView.setImageResource(RoleIcon.INSTANCE.getIcon(roleType, isMale,
                            ChannelUtils.getChannelType(RoomV2Core.getInstance().getCurrentChannel()) == 2))
                } else {
                    iconImageView.visibility = View.INVISIBLE
                }

                // 倒计时
                if (helper.adapterPosition == countdownPosition) {
                    if (countdownSeconds > 0) {
                        val room = CoreFactory.getCore(IRoomV2Core::class.java)
                        // Hidden while the current channel has isControlMic set, even with time
                        // left.
                        if (room!!.getCurrentChannel().isControlMic) {
                            helper.setVisible(R.id.time_count_tv, false)
                        } else {
                            helper.setVisible(R.id.time_count_tv, true)
                            helper.setTypeface(R.id.time_count_tv, nameTypeface)
                            helper.setText(R.id.time_count_tv, countdownSeconds.toString() + " s")
                        }
                    } else {
                        helper.setVisible(R.id.time_count_tv, false)
                    }
                } else {
                    helper.setVisible(R.id.time_count_tv, false)
                }

                // Wave animation runs only for uids in the latest updateSpeakingUids list.
                if (speakingUids.contains(uid)) {
                    helper.getView<WaveView>(R.id.anchor_voice_wave).setWaveStart(true)
                } else {
                    helper.getView<WaveView>(R.id.anchor_voice_wave).setWaveStart(false)
                }

            } else {
                helper.setVisible(R.id.fl_seat_empty, true)
                helper.setVisible(R.id.iv_anchor_portrait, false)
                helper.getView<ImageView>(R.id.iv_role_mask).visibility = View.INVISIBLE
                helper.getView<WaveView>(R.id.anchor_voice_wave).setWaveStart(false)
                helper.setText(R.id.tv_anchor_nick, ((helper.adapterPosition + 1)).toString())
                // Every bind of an uncached occupied seat starts a request; when it emits, the
                // whole list rebinds and the profile is then found in the cache. Errors go to
                // GameSeatErrorLogger.
                val disposable = CoreManager.getCore(IProfileCore::class.java)!!.reqPersonInfoNew(uid).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<ZyUserInfo> { notifyDataSetChanged() }, GameSeatErrorLogger)
                addDisposable(disposable)
            }
        } else {
            helper.setVisible(R.id.fl_seat_empty, true)
            helper.setVisible(R.id.iv_anchor_portrait, false)
            helper.getView<WaveView>(R.id.anchor_voice_wave).setWaveStart(false)
            helper.getView<ImageView>(R.id.iv_role_mask).visibility = View.INVISIBLE
            // Empty seats hide the countdown whatever countdownPosition is, and show only the
            // 1-based seat number.
            helper.getView<TextView>(R.id.time_count_tv).visibility = View.INVISIBLE
            val nameTypeface = Typeface.createFromAsset(context.assets, "fonts/DINCondensedCRegular.ttf")
            helper.setTypeface(R.id.tv_anchor_nick, nameTypeface)
            val text = ((helper.adapterPosition + 1)).toString()
            helper.setText(R.id.tv_anchor_nick, text)
        }
    }

    /**
     * Copies the uids, so later changes to the caller's list have no effect until the next call;
     * then rebinds all seats.
     */
    fun updateSpeakingUids(uids: List<Long>) {
        speakingUids.clear()
        speakingUids.addAll(uids)
        notifyDataSetChanged()
    }

    companion object {
        const val TAG = "GameSeatAdapter"
    }

    // BaseViewHolder has no setTypeface.
    private fun BaseViewHolder.setTypeface(viewId: Int, typeface: Typeface) = apply { getView<TextView>(viewId).typeface = typeface }

    /**
     * Calling this each tick with a lower value updates the label on that list index; 0 or less
     * hides it.
     */
    fun setCountdown(position: Int, seconds: Long) {
        countdownPosition = position
        countdownSeconds = seconds
        notifyDataSetChanged()
    }

    /**
     * Rebinds only when not already reset, so repeated calls add no extra rebinds.
     */
    fun resetCountdown() {
        if (countdownSeconds != -1L) {
            countdownSeconds = -1L
            notifyDataSetChanged()
        }
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Disposes each pending request so no callback rebinds a detached adapter, then empties the
     * list for reuse.
     */
    private fun disposeAll() {
        if (disposables != null) {
            for (disposable in disposables) {
                disposable.dispose()
            }
            disposables.clear()
        }
    }

    /**
     * Detaching is the only point in this adapter where pending profile requests are cancelled.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        disposeAll()
    }
}

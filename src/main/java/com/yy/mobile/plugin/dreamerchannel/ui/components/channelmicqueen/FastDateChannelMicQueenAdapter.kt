/*
 * Renders a RecyclerView list of users queued for the mic and runs the cancel-waiting request from
 * each row. setData stores the user list, and onCreateView inflates each row, sets its font and
 * wires the cancel button. onBindViewHolder fills in rank, avatar, nick, gender icon and up to
 * three interest tags. It then picks which of the row's three action views to show from the
 * current room's role type. Room state, the pending invite uid and the countdown are read from
 * IFastDateCore each time a row is bound rather than kept in this adapter.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelmicqueen

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import androidx.core.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.duowan.mobile.utils.CollectionUtils
import com.yy.common.recyle.RecycleViewAdapterCompat
import com.yy.core.user.bean.UserInterestEntity
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserCancelJoinMicResult
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard.UserTagInfo
import com.yy.mobile.ui.utils.DensityUtils
import com.yy.mobile.ui.widget.toastcompat.ToastCompat
import com.garvato.core.CoreFactory
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.android.schedulers.AndroidSchedulers

class FastDateChannelMicQueenAdapter : RecycleViewAdapterCompat<FastDateChannelMicQueenAdapter.ViewHolder>() {

    /**
     * Stays null until setData is first called, so getItemCount reports 0 rows before then.
     */
    private var users: List<ZyUserInfo>? = null
    // 取消等待回调
    interface OnUserCancelWaitingListener {

        /**
         * Invoked only when the cancel request returns result 0, after the success toast has been
         * shown.
         */
        fun onUserCancelWaiting()
    }

    // 标签背景色：粉 #FFE7EB、蓝 #DCE8FF、紫 #E9DCFF
    private val backgroundColors = arrayOf("#FFE7EB", "#DCE8FF", "#E9DCFF")
    // 第一个标签文字：#FF6A80
    // 第二个标签文字：#5B6BFF
    // 第三个标签文字：#8433FF
    private val textColors = arrayOf("#FF6A80", "#5B6BFF", "#8433FF")

    /**
     * Holds one listener; each call to the setter replaces it. While it is null, a successful
     * cancel only shows the toast.
     */
    private var cancelWaitingListener: OnUserCancelWaitingListener? = null
    /**
     * Keeps a reference to the given list rather than a copy and redraws every row, so any later
     * change to that list shows only after another call.
     */
    fun setData(data: List<ZyUserInfo>) {
        users = data
        notifyDataSetChanged()
    }
    fun setOnUserCancelWaitingListener(listener: OnUserCancelWaitingListener) {
        this.cancelWaitingListener = listener
    }
    override fun getItemCount(): Int = users?.size ?: 0

    override fun onViewRecycled(holder: RecycleViewAdapterCompat.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is ViewHolder) {
        }
    }


    /**
     * Runs once per new row view, so the font and the click listener set here are reused each time
     * the row is rebound.
     */
    override fun onCreateView(parent: ViewGroup?, viewType: Int): View {

        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_fast_date_channel_mic_queen, parent, false)

        // A new Typeface is loaded from the assets each time a row view is created, and it is
        // applied only to the rank number.
        val typeface: Typeface =
                Typeface.createFromAsset(parent?.context?.assets, "fonts/DINCondensedCRegular.ttf")

        (view.findViewById(R.id.tv_mic_queen_index) as TextView).typeface = typeface

        // 取消等待
        view.findViewById<View>(R.id.tv_button_quit_waiting_list).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The request is sent only when the clicked view's tag holds a ZyUserInfo; any
                // other tag makes the click do nothing.
                if (v.tag is ZyUserInfo) {
                    val fastDateCore: IFastDateCore? = CoreFactory.getCore(IFastDateCore::class.java)
                    // The cancel request takes the current top and sub channel ids and the
                    // logged-in uid. The result is observed on the main thread, so the toasts and
                    // the leave callback run on the UI thread.
                    fastDateCore?.cancelJoinMic(fastDateCore.getCurrentTopSid(), fastDateCore.getCurrentSubSid(), LoginUtil.getUid())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ cancelJoinMicResult -> handleCancelResult(cancelJoinMicResult) }, { onCancelFailure(it) })
                }
            }

            fun handleCancelResult(cancelJoinMicResult: UserCancelJoinMicResult) {
                // Result 0 counts as success and notifies the listener; any other value shows the
                // message text returned with the result instead.
                if (cancelJoinMicResult.result == 0) {
                    ToastCompat.makeText(BasicConfig.getInstance().getAppContext(), "取消等待成功", Toast.LENGTH_SHORT).show()
                    cancelWaitingListener?.onUserCancelWaiting()
                } else {
                    ToastCompat.makeText(BasicConfig.getInstance().getAppContext(), cancelJoinMicResult.msg, Toast.LENGTH_SHORT).show()
                }
            }

            // Any error from the request shows one fixed toast, and the listener is not called.
            fun onCancelFailure(throwable: Throwable) {
                ToastCompat.makeText(BasicConfig.getInstance().getAppContext(), "取消等待失败", Toast.LENGTH_SHORT).show()
            }
        })


        // Gives the countdown view a reference to this adapter, and onBindViewHolder sets it again
        // on each bind.
        view.findViewById<MicQueenInviteCountdownView>(R.id.tv_button_agree_join_mic_queen).setAdapter(this)


        return view
    }



    override fun onBindViewHolder(holder: RecycleViewAdapterCompat.ViewHolder, position: Int) {


        val inviteCountdownView = holder.get<MicQueenInviteCountdownView>(R.id.tv_button_agree_join_mic_queen)
        inviteCountdownView.setAdapter(this)

        // The list is read by position, so rows match the order given to setData.
        val user: ZyUserInfo? = users?.get(position)

        if (user != null) {

            val fastDateCore: IFastDateCore? = CoreFactory.getCore(IFastDateCore::class.java)

            val tvRank = holder.get<TextView>(R.id.tv_mic_queen_index)
            // Ranks start at 1, so position 0 shows "1" and position 4 shows "5".
            tvRank.setText((position + 1).toString())

            ImageLoader.loadImage(holder.get<RecycleImageView>(R.id.riv_user_avatar),
                    user.avatar, R.drawable.default_portrait)
            holder.get<TextView>(R.id.tv_mic_queen_user_nick).setText(user.nick)

            val tagLayout = holder.get(R.id.user_tag) as TagFlowLayout

            // A new TagAdapter is set on every bind, so a recycled row never keeps tags from the
            // user it showed before.
            buildInterestTags(tagLayout, user.interest, holder.itemView.context)

            val sexIcon = holder.get<ImageView>(R.id.iv_user_sex)


            // Only gender 1 gets the male icon; 0, 2 or any other value falls to the female icon.
            val sexDrawable = if (user.gender == 1)
                R.drawable.icon_sex_tag_male_with_white_border
            else R.drawable.icon_sex_tag_female_with_white_border

            sexIcon.setImageResource(sexDrawable)

            // Without room info, every row shows only the waiting label, as in the else branch
            // below.
            if (fastDateCore?.getCurrentRoomInfo() != null) {

                // A role type outside 100, 200, 300 and 400 matches no branch, so the three action
                // views keep whatever visibility they already had.
                when (fastDateCore.getCurrentRoomInfo()!!.roleType) {
                    100 -> {
                        holder.get<MicQueenInviteCountdownView>(R.id.tv_button_agree_join_mic_queen).setVisibility(View.VISIBLE)


                        // While an invite is pending (a positive invited uid), only that user's row
                        // gets a running countdown. Every other row's button is disabled.
                        if (fastDateCore.getInvitedUserUid() > 0L) {

                            if (user.uid ==fastDateCore.getInvitedUserUid()) {

                                inviteCountdownView.startCountdown(fastDateCore.getInviteCountdown())

                            } else {
                                inviteCountdownView.disableButton()
                            }

                        } else {
                            // With no pending invite, the button is disabled when both the left
                            // and right slots of the room are filled, and enabled otherwise.
                            if((fastDateCore.getCurrentRoomInfo()?.left != null) && (fastDateCore.getCurrentRoomInfo()?.right != null)){
                                inviteCountdownView.disableButton()

                            }else{
                                inviteCountdownView.enableButton()
                            }

                        }

                        // Stores the bound user on the countdown button as its tag.
                        holder.get<MicQueenInviteCountdownView>(R.id.tv_button_agree_join_mic_queen).tag = user

                        holder.get<View>(R.id.tv_button_quit_waiting_list).setVisibility(View.GONE)

                        holder.get<View>(R.id.tv_mic_queen_list_waiting).setVisibility(View.GONE)
                    }
                    // These role types hide both buttons and show only the waiting label.
                    200, 300, 400 -> {
                        holder.get<View>(R.id.tv_button_agree_join_mic_queen).setVisibility(View.GONE)

                        holder.get<View>(R.id.tv_button_quit_waiting_list).setVisibility(View.GONE)

                        holder.get<View>(R.id.tv_mic_queen_list_waiting).setVisibility(View.VISIBLE)

                    }


                }


            } else {
                holder.get<View>(R.id.tv_button_agree_join_mic_queen).setVisibility(View.GONE)

                holder.get<View>(R.id.tv_button_quit_waiting_list).setVisibility(View.GONE)

                holder.get<View>(R.id.tv_mic_queen_list_waiting).setVisibility(View.VISIBLE)
            }



        }
    }


    /**
     * Returns at most three tags, one for each of the first three interests, and the colour for
     * each comes from that interest's index. For example, five interests give three tags coloured
     * pink, blue and purple. If the second entry is null, only two tags are built, and they take
     * the first and third colours.
     */
    fun buildUserTags(interest: List<UserInterestEntity>?): List<UserTagInfo> {
        val tags = ArrayList<UserTagInfo>()
        // The `!!` below depends on this check having already returned for a null list.
        if (CollectionUtils.isEmpty(interest)) return tags

        var i = 0
        // The bound of 3 matches the length of both colour arrays, so get(i) stays inside them.
        while (i < 3) {
            if (i < interest!!.size) {
                val interestEntity = interest.get(i)
                if (interestEntity != null) {
                    tags.add(UserTagInfo(
                            interestEntity.interestName,
                            backgroundColors.get(i),
                            textColors.get(i)
                    ))
                }
            }
            i++
        }
        return tags
    }

    fun buildInterestTags(tagLayout: TagFlowLayout, interest: List<UserInterestEntity>?, context: Context) {
        val tags = buildUserTags(interest)

        // The tag list is fixed when the TagAdapter is built; later changes to a user's interests
        // show only after the row is bound again.
        tagLayout.setAdapter(object : TagAdapter<UserTagInfo>(tags) {
            override fun getView(parent: FlowLayout?, position: Int, tagInfo: UserTagInfo): View {
                val tvTag = LayoutInflater.from(context).inflate(
                        R.layout.item_channel_user_tag_view_small,
                        parent,
                        false
                ) as TextView

                tvTag.text = tagInfo.tagName
                // TextView.setTextSize(float) reads the value in sp, so tags are 9sp.
                tvTag.textSize = 9f
                tvTag.setTextColor(Color.parseColor(tagInfo.tagTextColor))

                // 10dp 圆角
                val drawable = GradientDrawable()
                // The radius is converted from dp to pixels for the current screen density, so the
                // corners look the same size on every screen.
                drawable.cornerRadius = DensityUtils.dip2px(context, 10f).toFloat()
                drawable.setColor(Color.parseColor(tagInfo.tagBgColor))

                ViewCompat.setBackground(tvTag, drawable)

                return tvTag
            }
        })
    }

    /**
     * Adds nothing to the base holder; rows reach their views through get(id) on the base class.
     */
    class ViewHolder(itemView: View) : RecycleViewAdapterCompat.ViewHolder(itemView)
}

/*
 * Builds the bottom action buttons of the room owner's card for a user. On the owner's own card it
 * adds only the personal-page action. For another user it adds a manage action that opens a
 * kick-duration dialog. Once the chat query answers, it adds chat when allowed, then either
 * leave-seat or invite depending on mic state, then the personal page. An invite is sent only when
 * no invite is pending. Its outcome comes back as a bus event through CardEventBinder, which
 * closes the card on result 1. A kick records the duration label, removes the user from mic if
 * seated, and sends the kick request.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.InviteUserJoinMicQueenResultArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.peiwan.baseui.widget.dialog.ButtonItem
import com.yy.peiwan.baseui.widget.toast.CommonToast
import com.garvato.core.CoreFactory
import com.garvato.core.CoreManager
import com.garvato.core.user.IUserCore
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * <p>
 * @description 房主资料卡
 */
class RoomOwerInfoCard : FastDateChannelUserCard() {

    /**
     * Set only when the user is off mic and the invite action is added; otherwise it stays null.
     */
    private var inviteButton: TextView? = null

    override fun initSubViews(view: View) {
        if (isSelf) {
            addBottomAction("个人主页").setOnClickListener {
                dismissAllowingStateLoss()
                val navigation = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                navigation.toPersonalPage(mContext as Activity, userId)
            }
        } else {
            // The manage action is added synchronously, before the chat query answers, so it
            // always leads the other-user row.
            addBottomAction("管理").setOnClickListener {
                CoreManager.getHiidoStatisticCore().reportEvent("10202", "0004")
                showKickDurationDialog()
            }
            addDisposable(CoreManager.getCore(IUserCore::class.java)
                    .canChat(userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Logger.info(TAG, "->canChat $it")
                        if (it) {
                            //对方可聊天
                            addBottomAction("聊天").setOnClickListener {
                                dismissAllowingStateLoss()
                                val navigation = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                                navigation.toChat(mContext as Activity, userId, 4)
                            }

                        }
                        bindOperationButtons()

                    }, {
                        Logger.error(TAG, "->canChat error $it")
                        // This guards against an error that arrives after detachment. In that case
                        // no operation buttons are added.
                        if (isAdded) {
                            try {
                                bindOperationButtons()
                            } catch (e: Throwable) {
                                Logger.error("AudienceInfoCard", e.toString())
                            }
                        }
                    })
            )

        }
    }

    private fun bindOperationButtons() {
        val fastDateCore = CoreManager.getCore(IFastDateCore::class.java)
        // The mic state at build time decides whether the card offers leave-seat or invite, never
        // both.
        if (fastDateCore.isUserOnMic(userId)) {
            addBottomAction("下座").setOnClickListener {
                CoreManager.getHiidoStatisticCore().reportEvent("10202", "0002")
                showLeaveOrRemoveSeatDialog()
            }
        } else {
            inviteButton = addBottomAction("邀请互动")
            inviteButton?.setOnClickListener {
                inviteUserJoinMic(it)
            }
        }
        addBottomAction("个人主页").setOnClickListener {
            dismissAllowingStateLoss()
            val navigation = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
            navigation.toPersonalPage(mContext as Activity, userId)
        }
    }

    @BusEvent(scheduler = 2)
    fun onInviteUserJoinMicResult(args: InviteUserJoinMicQueenResultArgs) {
        // The card closes only when its dialog is showing and the result is 1. Any other result
        // leaves it open, so the user can retry or choose another action.
        if (dialog?.isShowing == true && args.result == 1) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * getInvitedUserUid is read as the uid of a pending invite: 0 means none, so a new invite is
     * sent; the same uid is only logged; another uid shows an in-progress toast.
     */
    private fun inviteUserJoinMic(v: View) {
        val currentInviteUid = CoreFactory.getCore(IFastDateCore::class.java).getInvitedUserUid()
        if (currentInviteUid == 0L) {
            Logger.info(TAG, "owInviteUserJoinMic uid=$userId")
            addDisposable(CoreFactory.getCore(IFastDateCore::class.java)?.inviteUserToMic(userId)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        // A response result of 0 counts as sent: the countdown starts for this
                        // user and a confirmation toast shows. Any other result shows the
                        // response's msg.
                        if (it.result == 0) {
                            CoreFactory.getCore(IFastDateCore::class.java)?.startInviteCountdown(userId)
                            CommonToast.show("已发送邀请", Toast.LENGTH_SHORT)
                        } else {
                            CommonToast.show(it.msg, Toast.LENGTH_SHORT)
                        }
                    }, {
                        // A failed request shows a fixed failure toast; no countdown is started.
                        CommonToast.show("邀请用户上麦失败", Toast.LENGTH_SHORT)
                    }))
        } else if (currentInviteUid == userId) {
            Logger.info(TAG, "currentInviteUser is same, uid=$userId")
        } else {
            CommonToast.show("邀请中...", Toast.LENGTH_SHORT)
        }
    }


    private fun showKickDurationDialog() {
        // There are three options, each given in seconds: 3600 is 1 hour, 86400 is 24 hours, and
        // 2592000 is 30 × 86400, or 30 days. The label passed with each value matches its
        // highlighted text.
        val items = ArrayList<ButtonItem>()
        items.add(ButtonItem(null, ButtonItem.OnClickListener {
            kickUser(3600, "1小时")
        }).apply {
            setSpannableText(buildKickLabel("踢出且", "1小时", "不许进入"))
        })
        items.add(ButtonItem(null, ButtonItem.OnClickListener {
            kickUser(86400, "24小时")
        }).apply {
            setSpannableText(buildKickLabel("踢出且", "24小时", "不许进入"))
        })
        items.add(ButtonItem(null, ButtonItem.OnClickListener {
            kickUser(2592000, "30日")
        }).apply {
            setSpannableText(buildKickLabel("踢出且", "30日", "不许进入"))
        })

        // The dialog adds a cancel entry below the three kick options.
        getDialogManager().showButtonItemsDialog(items, "取消")
    }

    /**
     * duration is in seconds; the label becomes kickDurationLabel and the kick request's context, so the
     * result callback can match the request and name the duration in its toast.
     */
    private fun kickUser(duration: Int, durationLabel: String) {
        kickDurationLabel = durationLabel
        // A seated user is first removed from the mic queue. An unseated user gets an immediate
        // success toast, and the card is dismissed.
        if (CoreFactory.getCore(IFastDateCore::class.java).isUserOnMic(userId)) {
            removeUserFromMicQueen()
        } else {
            showToast("操作成功")
            dismissAllowingStateLoss()
        }
        // The kick request is sent in both branches, with the duration label as its context.
        RoomCore.getInstance().kickOutUser(userId, duration, durationLabel)
    }


    private fun buildKickLabel(pre: String, span: String, post: String): SpannableString {
        // For example, "踢出且" + "1小时" + "不许进入" gives a 10-character string. The coloured span runs
        // from 3 to 6, covering only the duration.
        val hintBuild = StringBuffer().append(pre).append(span).append(post)
        val hintSpanString = SpannableString(hintBuild.toString())
        // The text is empty only when all three parts are empty. In that case no span is set.
        if (!TextUtils.isEmpty(hintSpanString)) {
            val start = pre.length
            val end = start + span.length
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the duration from
            // taking the colour.
            hintSpanString.setSpan(ForegroundColorSpan(Color.parseColor("#fac200")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return hintSpanString
    }


    override fun onUserInfoLoaded(t: ZyUserInfo) {
        Logger.info(TAG, "->onUserInfoFetched $userId")
    }

    private var cardEventBinder: EventBinder? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across later bind and unbind cycles of the card.
        cardEventBinder = cardEventBinder ?: CardEventBinder()
        cardEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        cardEventBinder?.unBindEvent()
    }

    /**
     * This binder routes InviteUserJoinMicQueenResultArgs from the EventCenter to
     * onInviteUserJoinMicResult on the bound card.
     */
    class CardEventBinder : EventProxy<RoomOwerInfoCard>() {
        override fun bindEvent(target: Any) {
            registerEvents((target as RoomOwerInfoCard))
        }

        override fun projectEventConsume(event: Any?) {
            // Events are forwarded only while invoke is true. Other event types are ignored.
            if (invoke.get()) {
                if (event is InviteUserJoinMicQueenResultArgs) {
                    target.onInviteUserJoinMicResult(event)
                }
            }
        }

        fun registerEvents(target: RoomOwerInfoCard) {
            // compareAndSet lets only the first call register while invoke is false. This stops a
            // repeated bind from adding a second subscription and delivering each result twice.
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                // The subscription is kept in mSniperDisposableList, and mProjectConsumer passes
                // each event on to projectEventConsume.
                mSniperDisposableList.add(EventCenter.getDefault()
                        .registerEvent(InviteUserJoinMicQueenResultArgs::class.java, true)
                        .subscribe(mProjectConsumer))
            }
        }
    }

    companion object {
        const val TAG = "RoomOwerInfoCard"
    }


}

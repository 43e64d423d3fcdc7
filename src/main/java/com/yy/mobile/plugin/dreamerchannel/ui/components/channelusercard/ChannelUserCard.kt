package com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.ChannelUserInfoUpdateEvent
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import com.yy.peiwan.util.ViewUtils

/**
 * The room's user card under the names that the cloud-game card uses: the card is
 * FastDateChannelUserCard (profile, report, bottom actions); this adds the card's action items by
 * their text, and tells it when the channel's info of users comes.
 */
abstract class ChannelUserCard : FastDateChannelUserCard() {

    companion object {
        /** Shows the card of [uid] (the cloud-game room's card). */
        @JvmStatic
        fun show(activity: Activity, fragmentManager: FragmentManager, uid: Long) {
            val args = Bundle()
            args.putLong(UID_KEY, uid)
            // The uid goes in the arguments under UID_KEY, which FastDateChannelUserCard reads.
            ViewUtils.showDialogFragment(activity, fragmentManager, args, CloudGameChannelUserCard::class.java, CloudGameChannelUserCard.TAG)
        }
    }

    /**
     * Keyed by the item's text, so each text gets one item however often it is asked for.
     */
    private val actionItems = HashMap<String, TextView>()

    protected val uid: Long
        get() = userId

    protected val dialogHelper: DialogManager
        get() = dialogManager

    /**
     * The context strings sent with the card's requests: forbidSpeakToken, allowSpeakToken and
     * kickTimeToken. kickDurationText is not sent; it keeps the label of the chosen kick duration,
     * e.g. "1小时".
     */
    protected var forbidSpeakToken = ""
    protected var allowSpeakToken = ""
    protected var kickDurationText = ""
    protected var kickTimeToken = ""

    protected fun isOwnProfile(): Boolean = isSelf

    /** The card's action item with this text, added at its first use. */
    protected fun findActionItem(text: String): TextView = actionItems.getOrPut(text) { addBottomAction(text) }

    abstract fun bindActionButtons(contentView: View)

    override fun initSubViews(view: View) = bindActionButtons(view)

    override fun onUserInfoLoaded(userInfo: ZyUserInfo) = onUserInfoFetched(userInfo)

    open fun onUserInfoFetched(info: ZyUserInfo) {}

    open fun onChannelUserInfoUpdated(event: ChannelUserInfoUpdateEvent) {}

    /**
     * Null until the card's view exists and after it is gone.
     */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}

    override fun onEventBind() {
        super.onEventBind()
        // Registered along with the card's other events; every update is handed to
        // onChannelUserInfoUpdated.
        addDisposable(EventCenter.getDefault().register(ChannelUserInfoUpdateEvent::class.java, true)
            .subscribe { onChannelUserInfoUpdated(it) })
    }
}

package com.yy.mobile.plugin.dreamerchannel.core.room

import com.garvato.core.CoreFactory
import com.yy.core.room.ChannelMessage
import com.yy.core.room.IRoomV2Core
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendChannelMessageEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendMultlChannelMessageEventArgs

/**
 * The plug-in's room core: the current channel as the host's room core knows it, the channel
 * operations, and the room's public chat, to which the cores add their lines.
 */
class RoomCore private constructor() {

    companion object {
        private const val MAX_HISTORY = 200
        private const val OFFICIAL_ACCOUNT_TIP = "关注官方公众号，第一时间获取房间活动"

        private val instance = RoomCore()

        @JvmStatic
        fun getInstance(): RoomCore = instance

        @JvmStatic
        fun getChannelRoomCore(): RoomCore = instance
    }

    /** The public chat lines since the chat started. */
    private val history = ArrayList<ChannelMessage>()
    private var officialAccountTip: ChannelMessage? = null

    private val roomCore: IRoomV2Core
        get() = CoreFactory.getCore(IRoomV2Core::class.java)

    /** Keeps the line in the history and posts it for the chat lists. */
    fun appendChannelMessage(message: ChannelMessage) {
        synchronized(history) {
            history.add(message)
            if (history.size > MAX_HISTORY) history.removeAt(0)
        }
        EventCenter.getDefault().post(OnAppendChannelMessageEventArgs(message))
    }

    /** A chat list starts: it gets the lines added before it. */
    fun startRoom() {
        val lines = synchronized(history) { ArrayList(history) }
        if (lines.isNotEmpty()) {
            EventCenter.getDefault().post(OnAppendMultlChannelMessageEventArgs(lines))
        }
    }

    /** The chat list stops: the history ends with it. */
    fun stopRoom() {
        synchronized(history) { history.clear() }
    }

    /** Adds the system line that points to the official account, once. */
    fun addChatHistoryWxOfficialAccount() {
        if (officialAccountTip != null) return
        val tip = ChannelMessage()
        tip.messageType = 102
        tip.text = OFFICIAL_ACCOUNT_TIP
        officialAccountTip = tip
        appendChannelMessage(tip)
    }

    /** Takes the official-account line out of the history again. */
    fun removeChatHistoryWxOfficialAccount() {
        val tip = officialAccountTip ?: return
        synchronized(history) { history.remove(tip) }
        officialAccountTip = null
    }

    fun getTopSid(): Long = roomCore.getCurrentTopSid()

    fun getSubSid(): Long = roomCore.getCurrentSubSid()

    fun getSid(): Long = getTopSid()

    fun getCurrentSid(): Long = getTopSid()

    fun getCurrentTopSid(): Long = getTopSid()

    /** The room owner's uid (the fast-date core keeps the owner under getTopSid). */
    fun getAnchorUid(): Long = CoreFactory.getCore(IFastDateCore::class.java).getTopSid()

    fun getOnlineUserCount(): Long = roomCore.getOnlineUserCount()

    fun isMuted(): Boolean = roomCore.isMuted()

    fun isChannelMuted(): Boolean = isMuted()

    fun leaveChannel() = roomCore.leaveChannel()

    /** Kicks [uid] out for [seconds]; the answer comes to IChannelUIClient.onRequestOperRes with [context]. */
    fun kickOutUser(uid: Long, seconds: Int, context: String) = roomCore.kickUser(uid, seconds, context)
}

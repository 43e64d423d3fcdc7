package com.yy.mobile.plugin.dreamerchannel.core.room

import com.garvato.core.CoreFactory
import com.yy.core.room.ChannelMessage
import com.yy.core.room.IRoomV2Core
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.room.eventargs.OnAppendChannelMessageEventArgs

/**
 * The plug-in's room core: the current channel as the host's room core knows it, the channel
 * operations, and the room's public chat, to which the cores add their lines.
 */
class RoomCore private constructor() {

    companion object {
        private val instance = RoomCore()

        @JvmStatic
        fun getInstance(): RoomCore = instance
    }

    private val roomCore: IRoomV2Core
        get() = CoreFactory.getCore(IRoomV2Core::class.java)

    /** Posts the line for the chat lists. */
    fun appendChannelMessage(message: ChannelMessage) {
        EventCenter.getDefault().post(OnAppendChannelMessageEventArgs(message))
    }

    fun getTopSid(): Long = roomCore.getCurrentTopSid()

    fun getSubSid(): Long = roomCore.getCurrentSubSid()

    fun getSid(): Long = getTopSid()

    fun getCurrentSid(): Long = getTopSid()

    fun getCurrentTopSid(): Long = getTopSid()

    fun getOnlineUserCount(): Long = roomCore.getOnlineUserCount()

    fun isMuted(): Boolean = roomCore.isMuted()

    fun isChannelMuted(): Boolean = isMuted()

    fun leaveChannel() = roomCore.leaveChannel()

    /** Kicks [uid] out for [seconds]; the answer comes to IChannelUIClient.onRequestOperRes with [context]. */
    fun kickOutUser(uid: Long, seconds: Int, context: String) = roomCore.kickUser(uid, seconds, context)
}

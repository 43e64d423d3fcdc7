package com.yy.mobile.plugin.dreamerchannel.core.room

import com.garvato.core.CoreFactory
import com.yy.core.channel.ChannelInfo
import com.yy.core.channel.UserRight
import com.yy.core.channel.basechannel.ChannelUserInfo
import com.yy.core.room.IRoomV2Core
import com.yy.core.room.protocol.BaseEntity
import io.reactivex.Observable

/** The plug-in's face of the host's room core: the current channel and what it knows of its users. */
class RoomV2Core private constructor() {

    /**
     * Created once, when the class loads.
     */
    companion object {
        private val instance = RoomV2Core()

        @JvmStatic
        fun getInstance(): RoomV2Core = instance
    }

    /**
     * Looked up from CoreFactory on each access, so no reference to the host's room core is kept
     * here.
     */
    private val roomCore: IRoomV2Core
        get() = CoreFactory.getCore(IRoomV2Core::class.java)

    fun getCurrentTopSid(): Long = roomCore.getCurrentTopSid()

    fun getCurrentSubSid(): Long = roomCore.getCurrentSubSid()

    /**
     * This is the top sid; use getCurrentSubSid for the sub-channel.
     */
    fun getCurrentSid(): Long = getCurrentTopSid()

    fun getChannelId(): Long = roomCore.getChannelId()

    fun getCurrentChannel(): ChannelInfo = roomCore.getCurrentChannel()

    /** What the channel knows of a user (role), or null until asked for. */
    fun getChannelUserInfo(uid: Long): ChannelUserInfo? = roomCore.getChannelUserInfo(uid)

    /**
     * Same lookup as getChannelUserInfo; no cache of its own is kept here.
     */
    fun getCachedUserInfo(uid: Long): ChannelUserInfo? = getChannelUserInfo(uid)

    /**
     * Same lookup as getChannelUserInfo.
     */
    fun getUserRoleInfo(uid: Long): ChannelUserInfo? = getChannelUserInfo(uid)

    /** Asks for the channel's users; ChannelUserInfoUpdateEvent with the token tells when they came. */
    fun requestUserInfo(channelId: Long, uids: LongArray, token: String) = roomCore.requestChannelUserInfo(channelId, uids, token)

    /** The signed-in user's role level in the channel. */
    fun getRoleLevel(): Int = roomCore.getRoleLevel()

    val userRight: UserRight
        get() = roomCore.getUserRight()

    val currentChannelInfo: ChannelInfo
        get() = roomCore.getCurrentChannelInfo()

    /** The admin who holds the mic, or 0. */
    val controlMicUid: Long
        get() = roomCore.getControlMicUid()

    /** Reports [uid]'s voice in the channel. */
    fun reportAudio(uid: Long): Observable<BaseEntity> = roomCore.reportAudio(uid)
}

package com.yy.mobile.plugin.dreamerchannel.core.room

import com.garvato.core.CoreFactory
import com.yy.core.channel.ChannelInfo
import com.yy.core.room.IRoomV2Core
import com.yy.core.room.protocol.BaseEntity
import io.reactivex.Observable

/** The plug-in's face of the host's room core. */
class RoomV2Core private constructor() {

    companion object {
        private val instance = RoomV2Core()

        @JvmStatic
        fun getInstance(): RoomV2Core = instance
    }

    private val roomCore: IRoomV2Core
        get() = CoreFactory.getCore(IRoomV2Core::class.java)

    fun getCurrentTopSid(): Long = roomCore.getCurrentTopSid()

    fun getCurrentSubSid(): Long = roomCore.getCurrentSubSid()

    val currentChannelInfo: ChannelInfo
        get() = roomCore.getCurrentChannelInfo()

    /** The admin who holds the mic, or 0. */
    val controlMicUid: Long
        get() = roomCore.getControlMicUid()

    /** Reports [uid]'s voice in the channel. */
    fun reportAudio(uid: Long): Observable<BaseEntity> = roomCore.reportAudio(uid)
}

/*
 * Declares the room-level core for a cloud-game channel on top of IBaseCore. Some calls return dwm
 * streams: the template id, the room info update, favourite and unfavourite. Others are plain
 * getters and setters over held state. Queries such as queryRoomDetail, queryFavoriteStatus,
 * querySpeakingBan and requestMicList return Unit, so nothing comes back to the caller directly
 * from them.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter

import androidx.collection.LongSparseArray

import com.yy.core.cloudgame.bean.GameInfoBean
import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameRoomDetailInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameUserEnterInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryTemplateIdInfo
import com.garvato.core.IBaseCore

import io.reactivex.dwm

import java.util.LinkedList

/**
 * The cloud-game room: its detail, favourite status and speaking ban, and the channel's mic queue
 * (joining and leaving it, the join countdown, the top-mic clock and the multi-mic list).
 */
interface IPcGameRoomCore : IBaseCore {

    /**
     * Nullable, so every caller must handle a missing room detail.
     */
    fun getGameRoomDetail(): GameRoomDetailInfo?

    fun getGameUserEnterInfo(uid: Long): GameUserEnterInfo?

    fun queryRoomDetail(topSid: Long, subSid: Long)

    fun getRoomOwnerUid(): Long

    fun getChannelTopSid(): Long

    fun getChannelSubSid(): Long

    /**
     * Same parameters and dwm result type as IPcGameRoomService.queryTemplateId.
     */
    fun queryTemplateId(topSid: Long, subSid: Long): dwm<QueryTemplateIdInfo>

    /**
     * Same parameter list and BaseEntity result as IPcGameRoomService.updateGameRoomInfo.
     */
    fun updateGameRoomInfo(topSid: Long, subSid: Long, name: String, gameId: Int): dwm<BaseEntity>

    fun queryFavoriteStatus(topSid: Long, subSid: Long)

    fun setRoomFavorite(favorite: Boolean)

    fun isRoomFavorite(): Boolean

    /**
     * Same signature as IPcGameRoomService.collectRoom, and unfavoriteRoom below matches
     * uncollectRoom.
     */
    fun favoriteRoom(topSid: Long, subSid: Long): dwm<BaseEntity>

    fun unfavoriteRoom(topSid: Long, subSid: Long): dwm<BaseEntity>

    fun querySpeakingBan()

    fun isSpeakingBanned(): Boolean

    fun setFloatingWindowShown(shown: Boolean)

    fun isFloatingWindowShown(): Boolean

    fun getMaxMicCount(): Int

    fun getGameInfoList(): MutableList<GameInfoBean>

    fun requestMicList()

    fun leaveMicQueue()

    fun joinMicQueue()

    /**
     * Declared as a LinkedList, so callers get an ordered list of uids rather than a set.
     */
    fun getMicQueueUids(): LinkedList<Long>

    fun getMicQueueSize(): Int

    fun getTopMicRemainingSeconds(): Long

    fun getJoinCountdownSeconds(): Int

    fun hasChannelAdminPower(): Boolean

    fun isChannelOwner(): Boolean

    fun isInChannelAdminList(userId: Long): Boolean

    fun isControllingMic(userId: Long): Boolean

    fun getTopMicUid(): Long

    fun setMultiMicInviteAccepted(accepted: Boolean)

    fun isMultiMicInviteAccepted(): Boolean

    fun isInMultiMic(): Boolean

    fun getMultiMicMap(): LongSparseArray<Long>

    fun resetChannelState()

}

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
 * Room state keyed by top and sub channel ids; callers read current ids after setRoomSids has been
 * called.
 */
interface IPcGameRoomCore : IBaseCore {

    fun getGameRoomDetail(): GameRoomDetailInfo?

    fun getGameUserEnterInfo(topSid: Long): GameUserEnterInfo?

    fun setRoomSids(topSid: Long, subSid: Long)

    fun getCurrentTopSid(): Long

    fun getCurrentSubSid(): Long

    fun getCurrentGameUid(): Long

    /**
     * Returns an asynchronous stream instead of a value, so the caller must subscribe for the
     * request to take effect.
     */
    fun queryTemplateId(topSid: Long, subSid: Long): dwm<QueryTemplateIdInfo>

    fun updateGameRoomInfo(roomId: Long, sid: Long, name: String, gameId: Int): dwm<BaseEntity>

    fun exitRoom(roomId: Long, sid: Long)

    fun setAudioEnabled(enable: Boolean)

    fun isAudioEnabled(): Boolean

    fun favoriteRoom(roomId: Long, sid: Long): dwm<BaseEntity>

    fun unfavoriteRoom(roomId: Long, sid: Long): dwm<BaseEntity>

    fun clearGameRoomCache()

    fun isInGameRoom(): Boolean

    fun setFloatingWindowShown(shown: Boolean)

    fun isFloatingWindowShown(): Boolean

    fun getRoomStatus(): Int

    fun getGameInfoList(): MutableList<GameInfoBean>

    fun resetGameState()

    fun startHeartBeat()

    fun stopHeartBeat()

    fun getOnlineUidList(): LinkedList<Long>

    fun getOnlineUserCount(): Int

    fun getLastHeartBeatTime(): Long

    fun getPlatformType(): Int

    fun isGameRunning(): Boolean

    fun isGameLoaded(): Boolean

    fun isUserOnline(userId: Long): Boolean

    fun isUserAdmin(userId: Long): Boolean

    fun getCurrentGameId(): Long

    fun setGameMuted(muted: Boolean)

    fun isGameMuted(): Boolean

    fun isRoomCollected(): Boolean

    fun getUserTimeMap(): LongSparseArray<Long>

    fun refreshRoomInfo()

}

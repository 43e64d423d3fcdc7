/*
 * Declares the cloud-game room protocol for module 6188 in process 1. Each @SmartUri method names
 * a service id for the request and a broadcast id for its reply, and returns a dwm of the reply
 * class. Each @SmartBroadCast method registers an observer for a notify id and returns a String.
 * @SmartParam gives each argument its wire name, which IPcGameRoomService$$Delegate copies into
 * its ParamEntity entries.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter

import com.yy.core.channel.entity.GameRoomPunishInfo
import com.yy.core.channel.entity.GameUserAudioEnableInfo
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.core.yyp.smart.anotation.SmartBroadCast
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameRoomHeartBeatInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameUserEnterInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryChannelOnlineUserInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryGameRoomDetailResult
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryRoomCollectStatusInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryTemplateIdInfo

import io.reactivex.dwm

interface IPcGameRoomService {

    /**
     * In every request here the broadcast id is the service id plus one, for example 176 and 177.
     * The delegate copies these into request and response.
     */
    @SmartUri(process = 1, module = 6188, service = 176, broadcast = 177)
    fun queryTemplateId(@SmartParam("topSid") topSid: Long, @SmartParam("subSid") subSid: Long): dwm<QueryTemplateIdInfo>

    @SmartUri(process = 1, module = 6188, service = 174, broadcast = 175)
    fun queryGameRoomDetail(@SmartParam("topSid") topSid: Long, @SmartParam("subSid") subSid: Long): dwm<QueryGameRoomDetailResult>

    @SmartUri(process = 1, module = 6188, service = 172, broadcast = 173)
    fun updateGameRoomInfo(@SmartParam("topSid") topSid: Long, @SmartParam("subSid") subSid: Long, @SmartParam("name") name: String, @SmartParam("gameId") gameId: Int): dwm<BaseEntity>

    @SmartUri(process = 1, module = 6188, service = 179, broadcast = 180)
    fun queryRoomCollectStatus(@SmartParam("topSid") topSid: Long, @SmartParam("subSid") subSid: Long): dwm<QueryRoomCollectStatusInfo>

    @SmartUri(process = 1, module = 6188, service = 160, broadcast = 161)
    fun collectRoom(@SmartParam("topSid") topSid: Long, @SmartParam("subSid") subSid: Long): dwm<BaseEntity>

    @SmartUri(process = 1, module = 6188, service = 166, broadcast = 167)
    fun uncollectRoom(@SmartParam("topSid") topSid: Long, @SmartParam("subSid") subSid: Long): dwm<BaseEntity>

    @SmartUri(process = 1, module = 6188, service = 154, broadcast = 155)
    fun exitGameRoom(@SmartParam("topSid") topSid: Long, @SmartParam("subSid") subSid: Long): dwm<BaseEntity>

    /**
     * Takes no arguments, so the delegate sends zero-length parameter arrays.
     */
    @SmartUri(process = 1, module = 6188, service = 181, broadcast = 182)
    fun queryGameUserAudioEnable(): dwm<GameUserAudioEnableInfo>

    /**
     * Heartbeat and entrance notify use the 5xx ids and the tid, sid, pf and version names instead
     * of topSid and subSid.
     */
    @SmartUri(process = 1, module = 6188, service = 501, broadcast = 502)
    fun sendGameRoomHeartBeat(@SmartParam("tid") tid: Long, @SmartParam("sid") sid: Long, @SmartParam("pf") pf: Int, @SmartParam("version") version: String): dwm<GameRoomHeartBeatInfo>

    @SmartUri(process = 1, module = 6188, service = 503, broadcast = 504)
    fun notifyEnteranceUids(@SmartParam("enteranceUids") enteranceUids: List<Long>, @SmartParam("tid") tid: Long, @SmartParam("sid") sid: Long, @SmartParam("pf") pf: Int, @SmartParam("version") version: String): dwm<BaseEntity>

    /**
     * The argument is named list in Kotlin but uids on the wire.
     */
    @SmartUri(process = 1, module = 6188, service = 190, broadcast = 191)
    fun queryChannelOnlineUsers(@SmartParam("topSid") topSid: Long, @SmartParam("uids") list: List<Long>): dwm<QueryChannelOnlineUserInfo>

    @SmartBroadCast(module = 6188, notify = 183, process = 1)
    fun onGameRoomDetailResult(observer: SmartObserverResult<QueryGameRoomDetailResult>): String

    @SmartBroadCast(module = 6188, notify = 506, process = 1)
    fun onGameUserEnter(observer: SmartObserverResult<GameUserEnterInfo>): String

    @SmartBroadCast(module = 6188, notify = 178, process = 1)
    fun onGameRoomPunish(observer: SmartObserverResult<GameRoomPunishInfo>): String

}

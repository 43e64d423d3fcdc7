/*
 * Turns each IPcGameRoomService call into a WrapperMethod descriptor, hands it to
 * SmartFlyperDelegate.execute and casts the returned object to the declared type. Request methods
 * set methodType 1, module 6188, request and response ids equal to the interface's @SmartUri
 * service and broadcast values, and the result class. They also fill two parallel arrays in which
 * paramEntitys[i] carries the @SmartParam name of the value in params[i]. Broadcast methods set
 * only the response id, taken from @SmartBroadCast notify, and flag the wrapper as having an
 * observer with its payload class. They pass the observer as the single parameter. Each call
 * builds a fresh wrapper.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter

import com.yy.core.channel.entity.GameRoomPunishInfo
import com.yy.core.channel.entity.GameUserAudioEnableInfo
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.ParamEntity
import com.yy.core.yyp.smart.SmartFlyperDelegate
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.core.yyp.smart.WrapperMethod
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameRoomHeartBeatInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameUserEnterInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryChannelOnlineUserInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryGameRoomDetailResult
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryRoomCollectStatusInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryTemplateIdInfo

import io.reactivex.dwm

/**
 * Holds no fields, so one instance can serve any number of calls.
 */
class `IPcGameRoomService$$Delegate` : IPcGameRoomService {
    /**
     * Sends topSid and subSid under those names with request 176 and expects response 177 decoded
     * as QueryTemplateIdInfo. For example, (10, 20) yields params [10L, 20L] beside names [topSid,
     * subSid].
     */
    override fun queryTemplateId(topSid: Long, subSid: Long): dwm<QueryTemplateIdInfo> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 176
        wrapper.response = 177
        wrapper.clazz = QueryTemplateIdInfo::class.java
        // The two arrays are filled index by index, so name i describes value i. Adding a
        // parameter means growing both sizes and both arrays together.
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(2)
        val params: Array<Any?> = arrayOfNulls(2)
        paramEntitys[0] = ParamEntity(0, "topSid")
        params[0] = topSid
        paramEntitys[1] = ParamEntity(0, "subSid")
        params[1] = subSid
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        // The dwm type argument is erased at run time, so only wrapper.clazz carries
        // QueryTemplateIdInfo as a runtime value.
        return SmartFlyperDelegate.execute(wrapper) as dwm<QueryTemplateIdInfo>
    }

    /**
     * Room detail query with request 174, response 175 and result QueryGameRoomDetailResult. The
     * same result class is also pushed through onGameRoomDetailResult under notify 183.
     */
    override fun queryGameRoomDetail(topSid: Long, subSid: Long): dwm<QueryGameRoomDetailResult> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 174
        wrapper.response = 175
        wrapper.clazz = QueryGameRoomDetailResult::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(2)
        val params: Array<Any?> = arrayOfNulls(2)
        paramEntitys[0] = ParamEntity(0, "topSid")
        params[0] = topSid
        paramEntitys[1] = ParamEntity(0, "subSid")
        params[1] = subSid
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as dwm<QueryGameRoomDetailResult>
    }

    /**
     * Two Longs, a String and an Int are boxed into the Any? array in declaration order. For
     * example, (1, 2, "Room", 7) gives [1L, 2L, "Room", 7] with names topSid, subSid, name and
     * gameId.
     */
    override fun updateGameRoomInfo(topSid: Long, subSid: Long, name: String, gameId: Int): dwm<BaseEntity> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 172
        wrapper.response = 173
        wrapper.clazz = BaseEntity::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(4)
        val params: Array<Any?> = arrayOfNulls(4)
        paramEntitys[0] = ParamEntity(0, "topSid")
        params[0] = topSid
        paramEntitys[1] = ParamEntity(0, "subSid")
        params[1] = subSid
        paramEntitys[2] = ParamEntity(0, "name")
        params[2] = name
        paramEntitys[3] = ParamEntity(0, "gameId")
        params[3] = gameId
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as dwm<BaseEntity>
    }

    /**
     * Same two-sid shape as the queries above, with request 179, response 180 and a
     * QueryRoomCollectStatusInfo result.
     */
    override fun queryRoomCollectStatus(topSid: Long, subSid: Long): dwm<QueryRoomCollectStatusInfo> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 179
        wrapper.response = 180
        wrapper.clazz = QueryRoomCollectStatusInfo::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(2)
        val params: Array<Any?> = arrayOfNulls(2)
        paramEntitys[0] = ParamEntity(0, "topSid")
        params[0] = topSid
        paramEntitys[1] = ParamEntity(0, "subSid")
        params[1] = subSid
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as dwm<QueryRoomCollectStatusInfo>
    }

    /**
     * collectRoom (160/161) and uncollectRoom (166/167) differ only in their ids, and both return
     * a bare BaseEntity.
     */
    override fun collectRoom(topSid: Long, subSid: Long): dwm<BaseEntity> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 160
        wrapper.response = 161
        wrapper.clazz = BaseEntity::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(2)
        val params: Array<Any?> = arrayOfNulls(2)
        paramEntitys[0] = ParamEntity(0, "topSid")
        params[0] = topSid
        paramEntitys[1] = ParamEntity(0, "subSid")
        params[1] = subSid
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as dwm<BaseEntity>
    }

    override fun uncollectRoom(topSid: Long, subSid: Long): dwm<BaseEntity> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 166
        wrapper.response = 167
        wrapper.clazz = BaseEntity::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(2)
        val params: Array<Any?> = arrayOfNulls(2)
        paramEntitys[0] = ParamEntity(0, "topSid")
        params[0] = topSid
        paramEntitys[1] = ParamEntity(0, "subSid")
        params[1] = subSid
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as dwm<BaseEntity>
    }

    /**
     * Exit uses request 154 and response 155 with the same topSid and subSid pair and a BaseEntity
     * result.
     */
    override fun exitGameRoom(topSid: Long, subSid: Long): dwm<BaseEntity> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 154
        wrapper.response = 155
        wrapper.clazz = BaseEntity::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(2)
        val params: Array<Any?> = arrayOfNulls(2)
        paramEntitys[0] = ParamEntity(0, "topSid")
        params[0] = topSid
        paramEntitys[1] = ParamEntity(0, "subSid")
        params[1] = subSid
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as dwm<BaseEntity>
    }

    /**
     * Takes no arguments, so both arrays are zero length rather than null. Uses request 181 and
     * response 182.
     */
    override fun queryGameUserAudioEnable(): dwm<GameUserAudioEnableInfo> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 181
        wrapper.response = 182
        wrapper.clazz = GameUserAudioEnableInfo::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(0)
        val params: Array<Any?> = arrayOfNulls(0)
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as dwm<GameUserAudioEnableInfo>
    }

    /**
     * The heartbeat uses ids 501 and 502 and names its channel arguments tid and sid rather than
     * topSid and subSid. Its wire names therefore differ from the room queries.
     */
    override fun sendGameRoomHeartBeat(tid: Long, sid: Long, pf: Int, version: String): dwm<GameRoomHeartBeatInfo> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 501
        wrapper.response = 502
        wrapper.clazz = GameRoomHeartBeatInfo::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(4)
        val params: Array<Any?> = arrayOfNulls(4)
        paramEntitys[0] = ParamEntity(0, "tid")
        params[0] = tid
        paramEntitys[1] = ParamEntity(0, "sid")
        params[1] = sid
        paramEntitys[2] = ParamEntity(0, "pf")
        params[2] = pf
        paramEntitys[3] = ParamEntity(0, "version")
        params[3] = version
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as dwm<GameRoomHeartBeatInfo>
    }

    /**
     * The uid list goes into params[0] as the List object itself, not spread into separate
     * entries. It comes ahead of the same tid, sid, pf and version fields as the heartbeat, with
     * ids 503 and 504.
     */
    override fun notifyEnteranceUids(enteranceUids: List<Long>, tid: Long, sid: Long, pf: Int, version: String): dwm<BaseEntity> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 503
        wrapper.response = 504
        wrapper.clazz = BaseEntity::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(5)
        val params: Array<Any?> = arrayOfNulls(5)
        paramEntitys[0] = ParamEntity(0, "enteranceUids")
        params[0] = enteranceUids
        paramEntitys[1] = ParamEntity(0, "tid")
        params[1] = tid
        paramEntitys[2] = ParamEntity(0, "sid")
        params[2] = sid
        paramEntitys[3] = ParamEntity(0, "pf")
        params[3] = pf
        paramEntitys[4] = ParamEntity(0, "version")
        params[4] = version
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as dwm<BaseEntity>
    }

    override fun queryChannelOnlineUsers(topSid: Long, list: List<Long>): dwm<QueryChannelOnlineUserInfo> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        wrapper.request = 190
        wrapper.response = 191
        wrapper.clazz = QueryChannelOnlineUserInfo::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(2)
        val params: Array<Any?> = arrayOfNulls(2)
        paramEntitys[0] = ParamEntity(0, "topSid")
        params[0] = topSid
        paramEntitys[1] = ParamEntity(0, "uids")
        params[1] = list
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as dwm<QueryChannelOnlineUserInfo>
    }

    /**
     * Registers a listener rather than sending a request. No request id is set, and response 183
     * is the notify id. isHasObserver and observerClazz describe the pushed
     * QueryGameRoomDetailResult, and clazz String is the type of the value returned here.
     */
    override fun onGameRoomDetailResult(observer: SmartObserverResult<QueryGameRoomDetailResult>): String {
        val wrapper = WrapperMethod()
        wrapper.module = 6188
        wrapper.response = 183
        wrapper.methodType = 1
        wrapper.isHasObserver = true
        wrapper.observerClazz = QueryGameRoomDetailResult::class.java
        wrapper.clazz = String::class.java
        // paramEntitys keeps its one slot null while params[0] holds the observer, so the observer
        // travels without a parameter name.
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(1)
        val params: Array<Any?> = arrayOfNulls(1)
        params[0] = observer
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        // The String is whatever execute returns for this registration, cast without any check on
        // its content.
        return SmartFlyperDelegate.execute(wrapper) as String
    }

    /**
     * Same registration shape as onGameRoomDetailResult, with notify 506 and GameUserEnterInfo
     * payloads.
     */
    override fun onGameUserEnter(observer: SmartObserverResult<GameUserEnterInfo>): String {
        val wrapper = WrapperMethod()
        wrapper.module = 6188
        wrapper.response = 506
        wrapper.methodType = 1
        wrapper.isHasObserver = true
        wrapper.observerClazz = GameUserEnterInfo::class.java
        wrapper.clazz = String::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(1)
        val params: Array<Any?> = arrayOfNulls(1)
        params[0] = observer
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as String
    }

    /**
     * Same registration shape, with notify 178 for GameRoomPunishInfo payloads. What marks it as a
     * broadcast is isHasObserver and the missing request id, not the number itself.
     */
    override fun onGameRoomPunish(observer: SmartObserverResult<GameRoomPunishInfo>): String {
        val wrapper = WrapperMethod()
        wrapper.module = 6188
        wrapper.response = 178
        wrapper.methodType = 1
        wrapper.isHasObserver = true
        wrapper.observerClazz = GameRoomPunishInfo::class.java
        wrapper.clazz = String::class.java
        val paramEntitys: Array<ParamEntity?> = arrayOfNulls(1)
        val params: Array<Any?> = arrayOfNulls(1)
        params[0] = observer
        wrapper.params = params
        wrapper.paramEntitys = paramEntitys
        return SmartFlyperDelegate.execute(wrapper) as String
    }
}

/*
 * Declares the remote calls for the find-play feature, all under service type 0x182c and version
 * 1. Each SmartUri method pairs a request command with a response command one higher, names its
 * arguments through SmartParam, and returns an RxJava Observable of the decoded bean. The two
 * SmartBroadCast methods take no SmartParam; instead they give a broadcastCode and register a
 * SmartObserverResult of the bean type, returning a String.
 */
package com.yy.mobile.plugin.dreamerchannel.core.plugins.gameplugin

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.core.yyp.smart.anotation.SmartBroadCast
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri
import com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean.AppGameInfoListBean
import com.yy.mobile.plugin.dreamerchannel.core.plugins.gameplugin.bean.FindPlayAuditBean
import com.yy.mobile.plugin.dreamerchannel.core.plugins.gameplugin.bean.FindPlayStatusAndAuditBean
import com.yy.mobile.plugin.dreamerchannel.core.plugins.gameplugin.bean.RoomFindPlayStatus
import io.reactivex.Observable

interface IGamePluginService {

    /**
     * 查询房间找玩状态
     * @param topSid
     * @return RoomFindPlayStatus
     */
    @SmartUri(
        serviceType = 0x182c,
        version = 1, reqCmd = 0x0111, respCmd = 0x0112
    )
    /**
     * The pair 0x0111 and 0x0112 follows the plus-one rule that every request here keeps.
     */
    fun queryRoomFindPlayStatus(@SmartParam(name = "topSid") topSid: Long): Observable<RoomFindPlayStatus>

    /**
     * 根据游戏信息修改找玩状态
     * @param topSid
     * @param gameId
     * @param sloganDesc
     * @param tagIds
     * @param modeIds
     * @param levelIds
     * @return BaseEntity
     */
    @SmartUri(
        serviceType = 0x182c,
        version = 1, reqCmd = 0x010d, respCmd = 0x010e
    )
    /**
     * The SmartParam names, not the Kotlin parameter names, label each value sent, so renaming a
     * parameter is harmless but changing a name string changes the request.
     */
    fun updateFindPlayProfile(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "gameId") gameId: Int,
        @SmartParam(name = "sloganDesc") sloganDesc: String,
        @SmartParam(name = "tagIds") tagIds: MutableList<Int>,
        @SmartParam(name = "modeIds") modeIds: MutableList<Int>,
        @SmartParam(name = "levelIds") levelIds: MutableList<Int>
    ): Observable<BaseEntity>

    /**
     * 发起申核
     * @param topSid
     * @return BaseEntity
     */
    @SmartUri(
        serviceType = 0x182c,
        version = 1, reqCmd = 0x010f, respCmd = 0x0110
    )
    /**
     * Unlike updateFindPlayProfile, this request carries no profile fields, only topSid.
     */
    fun requestFindPlayAudit(@SmartParam(name = "topSid") topSid: Long): Observable<BaseEntity>

    /**
     * 申核状态监听
     * @param resultObserver
     * @return String
     */
    @SmartBroadCast(
        serviceType = 0x182c, broadcastCode = 0x011e, version = 1
    )
    /**
     * The FindPlayAuditBean payload is handed to resultObserver, not returned; the String is the
     * only direct result.
     */
    fun observeFindPlayAudit(resultObserver: SmartObserverResult<FindPlayAuditBean>): String

    /**
     * 找玩状态与审核状态广播
     */
    @SmartBroadCast(
        serviceType = 0x182c, broadcastCode = 0x02c6, version = 1
    )
    /**
     * This bean carries findPlayerStatus and auditStatus in one payload, so one listener can track
     * both.
     */
    fun observeFindPlayStatusAndAudit(resultObserver: SmartObserverResult<FindPlayStatusAndAuditBean>): String


    /**
     * 查询游戏信息列表
     * @param uid
     * @return AppGameInfoListBean
     */
    @SmartUri(
        serviceType = 0x182c,
        version = 1, reqCmd = 0x02b6, respCmd = 0x02b7
    )
    /**
     * This is the only request here keyed by uid rather than topSid.
     */
    fun queryAppGameInfoList(@SmartParam(name = "uid") uid: Long): Observable<AppGameInfoListBean>


}

/*
 * Declares the party-room remote calls, all under service type 0x182c and version 1. The request
 * methods pair each request command with a response command one higher, and the two bind-list and
 * bind-info queries send no parameters. The mic-seat data comes two ways: a one-off query
 * returning PcChannelMicListBean, or a broadcast subscription delivering PcChannelMicBroadcastBean
 * to a listener.
 */
package com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.core.yyp.smart.anotation.SmartBroadCast
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri
import com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean.PcChannelMicBroadcastBean
import com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean.PcChannelMicListBean
import com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean.QueryRoomPartyBindInfo
import com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean.RoomPartyBindListEntity
import io.reactivex.Observable

interface IPartyPluginService {

    /* 派对相关 */

    //查询绑定派对房间列表
    @SmartUri(
        serviceType = 0x182c,
        version = 0x1, reqCmd = 0x282, respCmd = 0x0283
    )
    /**
     * 0x282 and 0x0283 differ only in written form; the leading zero does not change the value.
     */
    fun queryRoomPartyBindList(): Observable<RoomPartyBindListEntity>

    /**
     * 查询派对绑定信息
     */
    @SmartUri(
        serviceType = 0x182c,
        version = 0x1, reqCmd = 0x2f4, respCmd = 0x2f5
    )
    fun queryRoomPartyBindInfo(): Observable<QueryRoomPartyBindInfo>

    /**
     * 绑定派对房间ID
     */
    @SmartUri(
        serviceType = 0x182c,
        version = 0x1, reqCmd = 0x284, respCmd = 0x0285
    )
    /**
     * The wire names differ from the Kotlin names: bindState goes out as "binding", bindTopSid as
     * "topSid" and bindSubSid as "subSid".
     */
    fun bindRoomParty(
        @SmartParam(name = "binding") bindState: Int,
        @SmartParam(name = "topSid") bindTopSid: Long,
        @SmartParam(name = "subSid") bindSubSid: Long
    ): Observable<BaseEntity>

    /**
     * 查询视频派对麦位列表
     */
    @SmartUri(
        serviceType = 0x182c,
        version = 0x1, reqCmd = 0x297, respCmd = 0x0298
    )
    fun queryPcChannelMicList(): Observable<PcChannelMicListBean>

    /**
     * 视频派对麦位广播
     */
    @SmartBroadCast(
        serviceType = 0x182c,
        broadcastCode = 0x296, version = 0x1
    )
    /**
     * Broadcast code 0x296 sits just below the query's request command 0x297. The listener
     * receives the payload and the method returns a String.
     */
    fun observePcChannelMicBroadcast(
        micListener: SmartObserverResult<PcChannelMicBroadcastBean>
    ): String

}

package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.core.yyp.smart.anotation.SmartAppender
import com.yy.core.yyp.smart.anotation.SmartBroadCast
import com.yy.core.yyp.smart.anotation.SmartJson
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserEnterBroadcastInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserRequestJoinMicResult

import io.reactivex.efm

/**
 * 快速约会服务接口
 * 处理快速约会相关的网络协议（上麦/下麦/申请等）
 */
interface IFastDateService {

    // ==================== 房间信息 ====================

    /**
     * 获取快速约会房间信息
     * 服务ID: 301, 方法ID: 301
     */
    @SmartUri(serviceId = 301, requestId = 301, responseId = 302)
    fun queryRoomInfo(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "subSid") subSid: Long
    ): efm<String>

    /**
     * 监听快速约会房间数据广播
     * 服务ID: 301, 广播ID: 303
     */
    @SmartBroadCast(serviceId = 301, responseId = 303)
    fun observeRoomStatus(result: SmartObserverResult<String>): String

    // ==================== 上下麦 ====================

    /**
     * 用户进房请求
     * 服务ID: 301, 方法ID: 304
     */
    @SmartAppender(appendSid = false, appendUid = false)
    @SmartUri(serviceId = 301, requestId = 304, responseId = 305)
    fun sendUserEnterRoom(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "subSid") subSid: Long
    ): efm<BaseEntity>

    /**
     * 用户进场广播
     * 服务ID: 301, 广播ID: 306
     */
    @SmartBroadCast(serviceId = 301, responseId = 306)
    fun onUserEnterBroadcast(result: SmartObserverResult<UserEnterBroadcastInfo>): String

    /**
     * 匹配倒计时广播
     * 服务ID: 301, 广播ID: 332
     */
    @SmartBroadCast(serviceId = 301, responseId = 332)
    fun observeMatchTimeBroadcast(result: SmartObserverResult<String>): String

    /**
     * 发起上麦申请
     * 服务ID: 301, 方法ID: 310
     */
    @SmartUri(serviceId = 301, requestId = 310, responseId = 311)
    fun sendJoinMicRequest(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "subSid") subSid: Long,
        @SmartParam(name = "uid") uid: Long
    ): efm<UserRequestJoinMicResult>

    /**
     * 获取麦位用户列表（分页）
     * 服务ID: 301, 方法ID: 330
     */
    @SmartUri(serviceId = 301, requestId = 330, responseId = 331)
    fun queryMicUserPage(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "subSid") subSid: Long,
        @SmartParam(name = "pageNum") pageNum: Int,
        @SmartParam(name = "pageSize") pageSize: Int
    ): efm<String>

    /**
     * 取消上麦申请
     * 服务ID: 301, 方法ID: 327
     */
    @SmartUri(serviceId = 301, requestId = 327, responseId = 328)
    fun sendCancelJoinMic(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "subSid") subSid: Long,
        @SmartParam(name = "uid") uid: Long
    ): efm<BaseEntity>

    /**
     * 心跳上报
     * 服务ID: 301, 方法ID: 319
     */
    @SmartUri(serviceId = 301, requestId = 319, responseId = 320)
    fun sendHeartBeat(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "subSid") subSid: Long,
        @SmartParam(name = "uid") uid: Long
    ): efm<BaseEntity>

    /**
     * 发起邀请上麦
     * 服务ID: 301, 方法ID: 308
     */
    @SmartUri(serviceId = 301, requestId = 308, responseId = 309)
    fun sendInviteUserToMic(
        @SmartParam(name = "uid") uid: Long
    ): efm<BaseEntity>

    /**
     * 用户收到上麦邀请广播
     * 服务ID: 301, 广播ID: 317
     */
    @SmartBroadCast(serviceId = 301, responseId = 317)
    fun observeJoinMicInvite(result: SmartObserverResult<BaseEntity>): String

    /**
     * 处理上麦邀请
     * 服务ID: 301, 方法ID: 314
     */
    @SmartUri(serviceId = 301, requestId = 314, responseId = 315)
    fun sendHandleMicInvite(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "subSid") subSid: Long,
        @SmartParam(name = "uid") uid: Long,
        @SmartParam(name = "agree") agree: Int
    ): efm<BaseEntity>

    // ==================== 广播监听 ====================

    /**
     * 用户角色变更单播
     * 服务ID: 301, 广播ID: 333
     */
    @SmartBroadCast(serviceId = 301, responseId = 333)
    fun observeUserRoleTypeChange(result: SmartObserverResult<String>): String

    /**
     * 被邀请用户处理上麦邀请的结果单播
     * 服务ID: 301, 广播ID: 318
     */
    @SmartBroadCast(serviceId = 301, responseId = 318)
    fun observeHandleMicInviteResult(result: SmartObserverResult<String>): String

    /**
     * 设置快速约会名称
     * 服务ID: 301, 方法ID: 325
     */
    @SmartUri(serviceId = 301, requestId = 325, responseId = 326)
    fun sendSetFastDateName(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "subSid") subSid: Long,
        @SmartParam(name = "name") name: String
    ): efm<BaseEntity>

    /**
     * 关闭交友房间
     * 服务ID: 301, 方法ID: 323
     */
    @SmartUri(serviceId = 301, requestId = 323, responseId = 324)
    fun sendCloseDateRoom(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "subSid") subSid: Long
    ): efm<BaseEntity>

    /**
     * 从麦位队列移除
     * 服务ID: 301, 方法ID: 312
     */
    @SmartUri(serviceId = 301, requestId = 312, responseId = 313)
    fun sendRemoveFromMicQueue(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "subSid") subSid: Long,
        @SmartParam(name = "uid") uid: Long
    ): efm<BaseEntity>

    /**
     * 匹配成功广播
     * 服务ID: 301, 广播ID: 307
     */
    @SmartBroadCast(serviceId = 301, responseId = 307)
    fun observeMatchSuccessBroadcast(result: SmartObserverResult<String>): String

    /**
     * 麦序排队列表广播
     * 服务ID: 301, 广播ID: 334
     */
    @SmartBroadCast(serviceId = 301, responseId = 334)
    fun observeMicQueueWaitingList(result: SmartObserverResult<String>): String

    /**
     * 用户退出频道
     * 服务ID: 301, 方法ID: 335
     */
    @SmartUri(serviceId = 301, requestId = 335, responseId = 336)
    fun sendQuitChannel(
        @SmartParam(name = "topSid") topSid: Long,
        @SmartParam(name = "subSid") subSid: Long,
        @SmartParam(name = "uid") uid: Long
    ): efm<BaseEntity>

    // ==================== 通信协议（JSON请求） ====================

    /**
     * JSON请求
     * 服务ID: 101, 方法ID: 694
     */
    @SmartUri(serviceId = 101, requestId = 694, responseId = 695)
    fun sendJsonRequest(@SmartJson json: String): efm<BaseEntity>
}

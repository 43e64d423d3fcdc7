package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.OwInviteUserJoinMicResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserCancelJoinMicResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserHandleMicInviteResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserRemoveFormMicQueenResult
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserRequestJoinMicResult
import com.garvato.core.IBaseCore

import io.reactivex.efm

/**
 * 快速约会核心类接口
 */
interface IFastDateCore : IBaseCore {

    // ==================== 房间信息 ====================

    /**
     * 获取当前房间信息
     */
    fun getCurrentRoomInfo(): FastDateRoomInfo?

    /**
     * 设置当前房间
     */
    fun setCurrentRoom(topSid: Long, subSid: Long)

    /**
     * 发送用户进房请求
     */
    fun enterRoom(topSid: Long, subSid: Long)

    /**
     * 获取房主UID（ow）
     */
    fun getOwUid(): Long

    /**
     * 获取左侧麦位用户UID
     */
    fun getLeftUid(): Long

    /**
     * 获取右侧麦位用户UID
     */
    fun getRightUid(): Long

    // ==================== 麦位状态 ====================

    /**
     * 当前用户是否为房主
     */
    fun isRoomOwner(): Boolean

    /**
     * 获取当前顶级频道ID（无房间缓存时取当前频道）
     */
    fun getCurrentTopSid(): Long

    /**
     * 是否是麦上用户
     */
    fun isUserOnMic(uid: Long): Boolean

    /**
     * 获取当前子频道ID（无房间缓存时取当前频道）
     */
    fun getCurrentSubSid(): Long

    /**
     * 获取麦位状态
     */
    fun getMicStatus(): Int

    /**
     * 请求上麦
     * @param topSid 顶级频道ID
     * @param subSid 子频道ID
     * @param uid 用户UID
     * @return efm<UserRequestJoinMicResult> 上麦请求响应数据
     */
    fun requestJoinMic(topSid: Long, subSid: Long, uid: Long): efm<UserRequestJoinMicResult>

    /**
     * 获取申请上麦用户列表（分页）
     * @param topSid 顶级频道ID
     * @param subSid 子频道ID
     * @param pageNum 页码
     * @param pageSize 每页条数
     * @return efm<List<ZyUserInfo>> 申请上麦用户列表
     */
    fun getMicUserPage(topSid: Long, subSid: Long, pageNum: Int, pageSize: Int): efm<List<ZyUserInfo>>

    /**
     * 取消上麦申请
     * @param topSid 顶级频道ID
     * @param subSid 子频道ID
     * @param uid 用户UID
     * @return efm<UserCancelJoinMicResult> 取消上麦申请响应数据
     */
    fun cancelJoinMic(topSid: Long, subSid: Long, uid: Long): efm<UserCancelJoinMicResult>

    /**
     * 邀请用户上麦
     * @param uid 用户UID
     * @return efm<OwInviteUserJoinMicResult> 邀请上麦结果
     */
    fun inviteUserToMic(uid: Long): efm<OwInviteUserJoinMicResult>

    /**
     * 处理麦位邀请
     * @param uid 用户UID
     * @param agree 是否同意
     * @return efm<UserHandleMicInviteResult> 处理邀请结果
     */
    fun handleMicInvite(uid: Long, agree: Int): efm<UserHandleMicInviteResult>

    /**
     * 记录被邀请上麦的用户并开始10秒邀请倒计时
     * @param uid 被邀请用户UID
     */
    fun startInviteCountdown(uid: Long)

    /**
     * 获取当前被邀请上麦的用户UID（0 表示没有）
     */
    fun getInvitedUserUid(): Long

    /**
     * 获取邀请上麦倒计时剩余秒数
     */
    fun getInviteCountdown(): Int

    /**
     * 关闭交友房间（仅房主）
     */
    fun closeDateRoom()

    /**
     * 从麦位队列中移除用户
     * @param topSid 顶级频道ID
     * @param subSid 子频道ID
     * @param uid 用户UID
     */
    fun removeUserFromMicQueue(topSid: Long, subSid: Long, uid: Long): efm<UserRemoveFormMicQueenResult>

    // ==================== 快速约会设置 ====================

    /**
     * 是否允许自动开麦（开麦后清除，进频道或下麦后恢复）
     */
    fun isAutoOpenMicEnabled(): Boolean

    /**
     * 设置是否允许自动开麦
     * @param enabled 是否允许
     */
    fun setAutoOpenMicEnabled(enabled: Boolean)

    /**
     * 获取响应上麦邀请的剩余毫秒数
     */
    fun getResponseCountdown(): Int
}

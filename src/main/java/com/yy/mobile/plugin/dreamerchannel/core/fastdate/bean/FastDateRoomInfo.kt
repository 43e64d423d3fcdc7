/*
 * Holds one room's state: name, owner and both mic seats, countdowns, queue size and position,
 * speaking limits, channel ids, role and message type.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep

import com.yy.core.user.bean.ZyUserInfo

@Keep
data class FastDateRoomInfo(
    // 房间名称
    var name: String = "",
    // 房主
    var ow: ZyUserInfo? = null,
    // 左麦
    var left: ZyUserInfo? = null,
    // 右麦
    var right: ZyUserInfo? = null,
    // 倒计时
    var countdown: Int = -1,
    // 排麦个数
    var waitingCount: Int = 0,
    var status: Int = 0,
    var remainingSpeakingCount: Int = 0,
    var speakingCoolDown: Int = -1,
    var topSid: Long = 0,
    var subSid: Long = 0,
    // 角色
    var roleType: Int = 400,
    var user: ZyUserInfo? = null,
    // 消息type
    var msgType: Int = 0,
    var waitingIndex: Int = 0
)

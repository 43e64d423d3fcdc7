/*
 * Holds waitingIndex, defaulting to 0, on top of BaseEntity, and toString prints only that index,
 * leaving out result and msg.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

/**
 * 申请上麦结果
 */
@Keep
class UserRequestJoinMicResult : BaseEntity() {
    var waitingIndex: Int = 0
    override fun toString(): String {
        return "UserRequestJoinMicResult(waitingIndex=$waitingIndex)"
    }
}

/*
 * Holds a waiting list of users on top of BaseEntity, and toString prints only that list, not
 * result or msg.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.user.bean.ZyUserInfo

/**
 * @Description: 请求房间当前麦列
 */

@Keep
class UserMicQueenListResult : BaseEntity() {

    /**
     * Null, not empty, until assigned.
     */
    var waitingList: List<ZyUserInfo>? = null

    override fun toString(): String {
        return "UserMicQueenListResult(waitingList=$waitingList)"
    }
}

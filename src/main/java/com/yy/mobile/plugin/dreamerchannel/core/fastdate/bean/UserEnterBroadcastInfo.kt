/*
 * Carries the entering user on top of BaseEntity's result and msg, and toString prints all three;
 * user stays null until assigned.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.user.bean.ZyUserInfo

/**
 * @Description: 用户进房广播
 */

@Keep
class UserEnterBroadcastInfo : BaseEntity() {

    var user: ZyUserInfo? = null

    override fun toString(): String {
        return "UserEnterBroadcastInfo(result=$result,msg=$msg,user=$user)"
    }
}

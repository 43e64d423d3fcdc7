/*
 * Carries a match result: the users on the left and right mics, the channel ids, and the
 * message-type and broadcast flags.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep
import com.yy.core.user.bean.ZyUserInfo

@Keep
data class FastDateRoomMatchSuccessInfo (
    var result: Int,   //0 固定
    var msg:String ="",
    var left: ZyUserInfo? = null,       // 左麦
    var right: ZyUserInfo? = null,      // 右麦
    var topSid: Long,               // 频道号
    var subSid: Long,
    var msgType:Int = 0,
    var allChannelBroadcast: Int    // 1：房间的ownerType表示的是自己的角色   等于0的话就是 房务通知
)

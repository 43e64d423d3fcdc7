/*
 * Carries the users waiting in the mic queue, with a result code and a message.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

import androidx.annotation.Keep
import com.yy.core.user.bean.ZyUserInfo

@Keep
public data class FastDateRoomMicQueenBroInfo(
    var result: Int,   //0 固定
    var msg:String,
    var waitingList: List<ZyUserInfo>,
)

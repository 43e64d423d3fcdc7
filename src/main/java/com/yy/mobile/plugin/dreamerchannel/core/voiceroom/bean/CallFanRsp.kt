/*
 * Wraps one required, non-null CallFanInfo in a BaseEntity subclass.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

@Keep
data class CallFanRsp(var data: CallFanInfo) : BaseEntity() {
}

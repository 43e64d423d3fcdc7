/*
 * Carries a mic-seat broadcast: room ids, on-mic users, gift users and a style value, all
 * nullable.
 */
package com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean.MicUserInfo

@Keep
data class PcChannelMicBroadcastBean(
    val topSid: Long?,
    val yySid: Long?,
    val yySsid: Long?,
    val userList: List<MicUserInfo>?,
    val userGiftList: List<MicUserInfo>?,
    val style: Int?
) : BaseEntity() {

    /**
     * Fields print in a different order from the constructor, with style coming before both user
     * lists.
     */
    override fun toString(): String {
        return "PcChannelMicBroadcastBean{" +
                "topSid=$topSid" +
                ", yySid='$yySid" +
                ", yySsid='$yySsid" +
                ", style='$style" +
                ", userList=$userList" +
                ", userGiftList=$userGiftList" +
                "}"
    }
}

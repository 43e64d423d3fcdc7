/*
 * Carries a mic-seat query result: room ids, user list and style, every field nullable.
 */
package com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean.MicUserInfo

@Keep
data class PcChannelMicListBean(
    val sid: Long?,
    val ssid: Long?,
    val userList: List<MicUserInfo>?,
    val style: Int?
) : BaseEntity() {

    /**
     * Fields print in a different order from the constructor, with style coming before userList.
     */
    override fun toString(): String {
        return "PcChannelMicListBean{" +
                "sid=$sid" +
                ", ssid='$ssid" +
                ", style='$style" +
                ", userList=$userList" +
                "}"
    }
}

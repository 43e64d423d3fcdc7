package com.yy.mobile.plugin.dreamerchannel.core.utils

import com.yy.core.room.SmallLiveInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo

/** Room helpers of the plug-in. */
class RoomUtils {

    companion object {
        /** The host's short description of a fast-date room: its ids, name and owner. */
        @JvmStatic
        fun toSmallLiveInfo(roomInfo: FastDateRoomInfo): SmallLiveInfo = SmallLiveInfo().apply {
            topSid = roomInfo.topSid
            subSid = roomInfo.subSid
            title = roomInfo.name
            ownerUid = roomInfo.ow?.uid ?: 0
            ownerNick = roomInfo.ow?.nick
            ownerAvatar = roomInfo.ow?.avatar
        }
    }
}

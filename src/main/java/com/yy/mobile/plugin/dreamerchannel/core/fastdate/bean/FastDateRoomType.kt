package com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean

/**
 * 房间类型
 */
enum class FastDateRoomType {
    /**
     * 视频房
     */
    VIDEO_ROOM,

    /**
     * 语音房
     */
    VOICE_ROOM
}

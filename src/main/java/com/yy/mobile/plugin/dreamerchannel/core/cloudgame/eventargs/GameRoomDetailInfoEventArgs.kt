package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs

import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameRoomDetailInfo

/**
 * 获取房间详细信息事件
 */
data class GameRoomDetailInfoEventArgs(var gameRoomDetailInfo: GameRoomDetailInfo?)

package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs

import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameRoomDetailInfo

/**
 * 房间详细信息广播事件
 */
data class GameRoomDetailInfoBroadCastEventArgs(var gameRoomDetailInfo: GameRoomDetailInfo?)

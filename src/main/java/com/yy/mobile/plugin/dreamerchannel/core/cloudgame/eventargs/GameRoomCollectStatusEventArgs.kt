package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs

import androidx.annotation.Keep

import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.QueryRoomCollectStatusInfo

/**
 * 房间收藏信息事件
 * @property info QueryRoomCollectStatusInfo?
 */
@Keep
class GameRoomCollectStatusEventArgs(var info: QueryRoomCollectStatusInfo?)

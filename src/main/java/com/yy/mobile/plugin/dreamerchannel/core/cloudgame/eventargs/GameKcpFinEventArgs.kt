package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs

/**
 * 云游戏kcp断开事件
 */
class GameKcpFinEventArgs

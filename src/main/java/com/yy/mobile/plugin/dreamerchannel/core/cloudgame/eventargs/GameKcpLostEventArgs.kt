package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs

/**
 * kcp 丢包事件
 */
class GameKcpLostEventArgs

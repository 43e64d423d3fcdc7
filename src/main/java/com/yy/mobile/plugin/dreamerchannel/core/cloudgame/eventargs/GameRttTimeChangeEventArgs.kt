package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs

/**
 * rtt时间更新事件
 * @property rttTime Long
 */
data class GameRttTimeChangeEventArgs(
    var rttTime : Long
)

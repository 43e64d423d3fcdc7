package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs

/**
 * 云游戏rtt延迟告警事件
 */
class YYKeyEventRttDelayNoticeArgs

package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs

/**
 * 云游戏画质变更事件
 */
class VideoQualityBroadcastEventArgs

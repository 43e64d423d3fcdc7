package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs

/**
 * 云游戏视频首帧事件
 */
class GameVideoStartEventArgs

/*
 * Holds one hot-music download update: the track, one of the three state codes below, and an error
 * message that may be null.
 */
package com.yy.common.livebgm.core.event

import com.yy.common.livebgm.bean.MusicInfo
import com.yy.mobile.util.DontProguardClass

/**
 * @Description: 热点音乐状态改变
 *             0: 下载成功
 *             1: 开始下载
 *             2: 下载失败
 */
@DontProguardClass
class HotMusicDownloadStateChangeEvent(hotMusicInfo: MusicInfo, state: Int, errorMsg: String?) {
  companion object {
    // 下载完成
    const val STATE_DOWNLOAD_SUCCESS = 0
    // 开始下载
    const val STATE_DOWNLOAD_START = 1
    // 下载失败
    const val STATE_DOWNLOAD_FAILED = 2
  }

  var hotMusicInfo: MusicInfo = hotMusicInfo
  var state: Int = state
  /**
   * The constructor stores errorMsg as given, whatever the state.
   */
  var errorMsg: String? = errorMsg
}

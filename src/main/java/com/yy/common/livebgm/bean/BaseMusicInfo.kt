/*
 * Common base for music items: subclasses supply id, name and download URL, while the base holds
 * the local path, the download or play state and the time added.
 */
package com.yy.common.livebgm.bean

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.yy.mobile.util.DontProguardClass
import java.io.Serializable

/**
 * 音乐基类
 */
@Keep
@DontProguardClass
abstract class BaseMusicInfo : Serializable {
    abstract val musicId: Long
    abstract val musicName: String
    abstract val downloadUrl: String

    @DatabaseField
    var localPath: String = ""

    open val musicPath: String
        get() = localPath

    open val baseMusicInfo: String
        get() = "musicId = $musicId, musicName = $musicName, localPath = $musicPath,state = $state,addTimeStamp = $addTimeStamp"

    /**
     * Takes one of the state constants below, starting at 0 (not downloaded); unlike localPath and
     * addTimeStamp it has no database column.
     */
    var state: Int = 0

    @DatabaseField
    var addTimeStamp: Long = 0

    companion object {
         const val NOT_DOWNLOAD_STATE = 0  //未下载
         const val IN_DOWNLOADING_STATE = 1   //正在下载
         const val DOWNLOADED_STATE = 2  //已下载
         const val IN_PLAYING_STATE = 3 //正在播放
         const val PLAY_PAUSE_STATE = 4 //暂停播放
    }
}

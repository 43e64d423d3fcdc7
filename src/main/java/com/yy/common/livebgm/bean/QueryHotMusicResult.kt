/*
 * Holds a hot-music query reply whose list carries MusicInfo entries. list stays null and status
 * stays -1 until set.
 */
package com.yy.common.livebgm.bean

import androidx.annotation.Keep

import com.yy.mobile.util.DontProguardClass

/**
 * 查询热门音乐结果
 */
@Keep
@DontProguardClass
class QueryHotMusicResult {

    var list: List<MusicInfo>? = null

    var status: Int = -1

    var msg: String = ""

    override fun toString(): String {
        return "QueryHotMusicResult(data=$list) " + super.toString()
    }
}

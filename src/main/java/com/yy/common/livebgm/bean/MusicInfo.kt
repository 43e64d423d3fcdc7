/*
 * Holds a music entry stored in live_bgm_music, with server fields plus uploader and local
 * download state. The row key is the generated tableId, and the server id lives in column
 * music_id, so the same song can occupy several rows. equals and hashCode compare only id, so such
 * rows count as one in sets and maps. copyServerInfo refreshes an entry in place from another.
 */
package com.yy.common.livebgm.bean

import androidx.annotation.Keep

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.yy.mobile.util.DontProguardClass

@DatabaseTable(tableName = "live_bgm_music")
@Keep
@DontProguardClass
class MusicInfo :BaseMusicInfo() {

    /**
     * The database assigns this value on insert, and it stays 0 before that.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    var tableId = 0

    @DatabaseField(columnName = "music_id")
    var id: Long = 0

    @DatabaseField
    var title: String = ""

    @DatabaseField
    var artist: String = ""

    @DatabaseField
    var md5: String = ""

    @DatabaseField
    var bs2Url: String = ""

    //文件大小 单位:字节
    @DatabaseField
    var size: Long = 0

    // 音乐文件是否有原唱
    @DatabaseField
    var accompaniment: Int = 0

    /**
     * downloadProgress is not persisted, so it reads 0 after loading from the database.
     */
    var downloadProgress: Int = 0

    /**
     * 上传者的userId
     */
    @DatabaseField(columnName = "user_id")
    var userId: Long? = null

    @DatabaseField
    var uploadUserName: String = ""

    @DatabaseField
    var isDownLoaded: Boolean = false

    override val musicId: Long
        get() = id

    override val musicName: String
        get() = title

    override val downloadUrl: String
        get() = bs2Url

    override fun toString(): String {
        return "HotMusicInfo(id=$id, title='$title', artist='$artist', md5='$md5', bs2Url='$bs2Url', size=$size " +
                ",user = ${userId?.toString()}" +
                ",isDownLoaded = $isDownLoaded " +
                ",uploadUserName = $uploadUserName " +
                ",localPath = $localPath, addTimeStamp = $addTimeStamp " +
                ",state = $state)"
    }

    override fun equals(other: Any?): Boolean {
        return other is MusicInfo && other.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * 复制服务器属性及下载状态、本地路径和状态
     */
    fun copyServerInfo(musicInfo: MusicInfo) {
        // id, tableId, uploadUserName and downloadProgress are not copied, so the target keeps its
        // own identity and row.
        this.title = musicInfo.title
        this.artist = musicInfo.artist
        this.md5 = musicInfo.md5
        this.bs2Url = musicInfo.bs2Url
        this.size = musicInfo.size
        this.accompaniment = musicInfo.accompaniment
        this.userId = musicInfo.userId
        this.isDownLoaded = musicInfo.isDownLoaded
        this.localPath = musicInfo.localPath
        this.state = musicInfo.state
    }
}

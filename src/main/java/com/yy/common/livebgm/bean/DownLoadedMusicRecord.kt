/*
 * Records one downloaded song file with its path, md5 and a retain count, one row per musicId.
 */
package com.yy.common.livebgm.bean

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.yy.mobile.util.DontProguardClass

/**
 * [musicId] key(PrimaryKey)
 * [filePath] 本地路径
 * [retainCount] 本地缓存数量
 */
@Keep
@DatabaseTable(tableName = "live_bgm_downloaded_music_record")
@DontProguardClass
class DownLoadedMusicRecord {

    @DatabaseField(id = true)
    var musicId: Long = 0

    @DatabaseField
    var filePath: String = ""

    @DatabaseField
    var retainCount: Int = 0

    @DatabaseField
    var md5 : String = ""

    override fun toString(): String {
        return "DownLoadedMusicRecord(id=$musicId, filePath=$filePath " +
                ",retainCount = $retainCount" + " md5 = $md5)"
    }

    /**
     * Equality and hashCode use musicId alone, so two records for the same song but with different
     * paths or md5 count as one.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DownLoadedMusicRecord) {
            return other.musicId == musicId
        }
        return false
    }

    override fun hashCode(): Int {
        return musicId.hashCode()
    }

    /**
     * Changes only the in-memory count by one; nothing here writes the row back.
     */
    fun increaseRetainCount() {
        retainCount ++
    }

    fun decreaseRetainCount() {
        retainCount--
    }
}

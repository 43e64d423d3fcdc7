/*
 * Stores that a user removed a given song, one database row per record with a generated id.
 */
package com.yy.common.livebgm.bean

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.yy.mobile.util.DontProguardClass

/**
 * [id] key(PrimaryKey)
 * [uid] 用户ID
 * [musicId] 歌曲ID
 */
@Keep
@DatabaseTable(tableName = "live_bgm_delete_music_record")
@DontProguardClass
class DeleteMusicInfoRecord {

    @DatabaseField(generatedId = true)
    var id: Long = 0

    @DatabaseField
    var uid: Long = 0

    @DatabaseField
    var musicId: Long = 0

    val loginUid: Long
        get() = uid

    override fun toString(): String {
        return "DeleteMusicInfoRecord(id=$id, uid=$uid, musicId=$musicId)"
    }

    /**
     * Compares uid and musicId but not id, so an unsaved record with id 0 equals its stored copy;
     * with uid 1 and musicId 2, hashCode gives 31 * 1 + 2 = 33.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DeleteMusicInfoRecord){
            return other.musicId == musicId && other.uid == uid
        }
        return false
    }

    override fun hashCode(): Int {
        return 31 * uid.hashCode() + musicId.hashCode()
    }
}

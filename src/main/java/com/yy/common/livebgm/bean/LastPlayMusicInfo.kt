/*
 * Stores per-user playback settings (last played music id, volume and play mode) in table
 * live_bgm_last_play_music and makes them Parcelable. The playMode property turns the stored
 * integer into a MusicPlayMode value.
 */
package com.yy.common.livebgm.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.yy.mobile.util.DontProguardClass

/**
 * 播放状态存储
 */
@DatabaseTable(tableName = "live_bgm_last_play_music")
@Keep
@DontProguardClass
class LastPlayMusicInfo() : Parcelable {

    /**
     * uid is the primary key, so each user has at most one settings row.
     */
    @DatabaseField(id = true)
    var uid: Long = 0

    @DatabaseField
    var lastPlayMusicId: Long = 0

    /**
     * A new instance starts at volume 20. The parcel constructor overwrites this with the written
     * value.
     */
    @DatabaseField
    var musicPlayVolume: Long = 20

    @DatabaseField
    var musicPlayMode: Int = 0

    val playMode: MusicPlayMode
        get() {
            // 0 maps to RANDOM, 1 to CIRCLE and 2 to SINGLE. Any other stored value, such as -1 or
            // 5, falls back to CIRCLE, just as 1 does.
            return when (musicPlayMode) {
                0 -> MusicPlayMode.RANDOM
                1 -> MusicPlayMode.CIRCLE
                2 -> MusicPlayMode.SINGLE
                else -> MusicPlayMode.CIRCLE
            }
        }

    /**
     * The order here (uid, lastPlayMusicId, musicPlayVolume, musicPlayMode) must match
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        uid = parcel.readLong()
        lastPlayMusicId = parcel.readLong()
        musicPlayVolume = parcel.readLong()
        musicPlayMode = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeLong(lastPlayMusicId)
        parcel.writeLong(musicPlayVolume)
        parcel.writeInt(musicPlayMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LastPlayMusicInfo(uid=$uid, lastPlayMusicId=$lastPlayMusicId, musicPlayVolume=$musicPlayVolume, musicPlayMode=$musicPlayMode)"
    }

    companion object CREATOR : Parcelable.Creator<LastPlayMusicInfo> {
        override fun createFromParcel(parcel: Parcel): LastPlayMusicInfo {
            return LastPlayMusicInfo(parcel)
        }

        override fun newArray(size: Int): Array<LastPlayMusicInfo?> {
            return arrayOfNulls(size)
        }
    }
}

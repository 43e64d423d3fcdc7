/*
 * Holds a hot-music record that is stored as a row in the ORMLite table live_bgm_hot_music and can
 * also be passed between Android components as a Parcelable. Its id, title and bs2Url are exposed
 * to BaseMusicInfo users as musicId, musicName and downloadUrl. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.yy.common.livebgm.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.yy.mobile.util.DontProguardClass

/**
 * 热门音乐bean
 */
@DatabaseTable(tableName = "live_bgm_hot_music")
@Keep
@DontProguardClass
class HotMusicInfo() : BaseMusicInfo(), Parcelable {

    @DatabaseField
    var title: String = ""

    @DatabaseField
    var artist: String = ""

    @DatabaseField
    var md5: String = ""

    @DatabaseField
    var bs2Url: String = ""

    /**
     * id is the table's primary key, so two records with the same id map to the same row.
     */
    @DatabaseField(id = true)
    var id: Long = 0

    //文件大小 单位:字节
    @DatabaseField
    var size: Long = 0

    // 音乐文件是否有原唱
    @DatabaseField
    var accompaniment: Int = 0

    /**
     * downloadProgress has no DatabaseField and is not written to the parcel, so after a database
     * reload or a parcel round trip it comes back as 0.
     */
    var downloadProgress: Int = 0

    override val musicId: Long
        get() = id

    override val musicName: String
        get() = title

    override val downloadUrl: String
        get() = bs2Url

    override fun toString(): String {
        return "HotMusicInfo(id=$id, title='$title', artist='$artist', md5='$md5', bs2Url='$bs2Url', size=$size)"
    }

    /**
     * Reads id, title, artist, md5, bs2Url, size and accompaniment in that order. A null string
     * from the parcel becomes an empty string, so the non-null fields stay valid.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        title = parcel.readString() ?: ""
        artist = parcel.readString() ?: ""
        md5 = parcel.readString() ?: ""
        bs2Url = parcel.readString() ?: ""
        size = parcel.readLong()
        accompaniment = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(artist)
        parcel.writeString(md5)
        parcel.writeString(bs2Url)
        parcel.writeLong(size)
        parcel.writeInt(accompaniment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HotMusicInfo> {
        override fun createFromParcel(parcel: Parcel): HotMusicInfo {
            return HotMusicInfo(parcel)
        }

        override fun newArray(size: Int): Array<HotMusicInfo?> {
            return arrayOfNulls(size)
        }
    }
}

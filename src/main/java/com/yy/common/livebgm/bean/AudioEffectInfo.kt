/*
 * Describes one audio effect item that is stored as a database row, passed between components as a
 * Parcelable and used through the BaseMusicInfo contract. Identity rests on id alone, and musicId,
 * musicName and downloadUrl just expose id, name and bs2Url.
 */
package com.yy.common.livebgm.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.yy.mobile.util.DontProguardClass

/**
 * 音效item
 * [id] key(PrimaryKey)
 */
@Keep
@DatabaseTable(tableName = "live_bgm_audio_effect")
@DontProguardClass
class AudioEffectInfo : BaseMusicInfo, Parcelable {

    @DatabaseField(id = true)
    var id: Long = 0//key

    @DatabaseField
    var name: String = ""

    @DatabaseField
    var bs2Url: String = ""//下载地址

    /**
     * Has no database column and is not parceled, so only copy and clone carry it over.
     */
    var audioShortcutEditStatus: AudioShortcutEditStatus = AudioShortcutEditStatus.EMPTY

    constructor() : super()

    override fun equals(other: Any?): Boolean {
        // Two items with the same id are equal even if name, url or state differ, so a set keeps
        // only one of them.
        return other is AudioEffectInfo && other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "AudioEffectInfo(id=$id, name='$name', bs2Url='$bs2Url')"
    }

    override val musicId: Long
        get() = id

    override val musicName: String
        get() = name

    override val downloadUrl: String
        get() = bs2Url

    /**
     * Overwrites this object in place with every field of the argument, including the inherited
     * localPath, addTimeStamp and state; clone does the same into a new instance.
     */
    fun copy(audioEffect: AudioEffectInfo){
        localPath = audioEffect.localPath
        addTimeStamp = audioEffect.addTimeStamp
        state = audioEffect.state
        id = audioEffect.id
        name = audioEffect.name
        bs2Url = audioEffect.bs2Url
        audioShortcutEditStatus = audioEffect.audioShortcutEditStatus
    }

    fun clone(): AudioEffectInfo {
        val info = AudioEffectInfo()
        info.localPath = localPath
        info.addTimeStamp = addTimeStamp
        info.state = state
        info.id = id
        info.name = name
        info.bs2Url = bs2Url
        info.audioShortcutEditStatus = audioShortcutEditStatus
        return info
    }

    /**
     * 需要保证该方法中写入和读出的字段一致~！
     * */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(bs2Url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioEffectInfo> {
        override fun createFromParcel(parcel: Parcel): AudioEffectInfo {
            return AudioEffectInfo(parcel)
        }

        override fun newArray(size: Int): Array<AudioEffectInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 需要保证该方法中写入和读出的字段一致~！
     * */
    constructor(parcel: Parcel) : this() {
        // Reads the three values in the order writeToParcel wrote them; a null string becomes
        // empty, and every other field keeps its default.
        id = parcel.readLong()
        name = parcel.readString() ?: ""
        bs2Url = parcel.readString() ?: ""
    }
}

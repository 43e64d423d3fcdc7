/*
 * Holds one user's audio effect shortcut settings as a database row keyed by uid, and carries the
 * same three fields through a Parcel.
 */
package com.yy.common.livebgm.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.yy.mobile.util.DontProguardClass

/**
 * [uid] 每一个uid至多一个shortcut数据
 * [floatingWidgetOpenStatus] 当前浮窗显示状态
 */
@Keep
@DatabaseTable(tableName = "live_bgm_audio_effect_shortcut_config")
@DontProguardClass
class AudioEffectShortcutConfig : Parcelable {

    @DatabaseField(id = true)
    var uid: Long = 0

    /**
     * Nullable; writeString and readString carry null across a parcel unchanged, so a missing
     * config stays null rather than becoming empty.
     */
    @DatabaseField
    var configJson: String? = null

    /**
     * Starts at the status value of the CLOSE state until it is loaded from the row or set.
     */
    @DatabaseField
    var floatingWidgetOpenStatus: Int = AudioEffectFloatWidgetState.CLOSE.status

    constructor()

    /**
     * 需要保证该方法中写入和读出的字段一致~！
     * */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as long, string, int; the parcel constructor must read in exactly this order, or
        // every later value lands in the wrong field.
        dest.writeLong(uid)
        dest.writeString(configJson)
        dest.writeInt(floatingWidgetOpenStatus)
    }

    override fun toString(): String {
        return "AudioEffectShortcutConfig(uid=$uid, configJson=$configJson, floatingWidgetOpenStatus=$floatingWidgetOpenStatus)"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioEffectShortcutConfig> {
        override fun createFromParcel(parcel: Parcel): AudioEffectShortcutConfig {
            return AudioEffectShortcutConfig(parcel)
        }

        override fun newArray(size: Int): Array<AudioEffectShortcutConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 需要保证该方法中写入和读出的字段一致~！
     * */
    constructor(parcel: Parcel) : this() {
        uid = parcel.readLong()
        configJson = parcel.readString()
        floatingWidgetOpenStatus = parcel.readInt()
    }
}

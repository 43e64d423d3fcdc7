/*
 * A parcelable record of a bound party room with custom equality and hashing.
 */
package com.yy.mobile.plugin.dreamerchannel.core.plugins.partyplugin.bean

import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class RoomPartyBindInfo(

    var topSid: Long = 0,
    var subSid: Long = 0,
    var channelName: String? = ""

) : Parcelable {
    override fun toString(): String {
        return "RoomPartyBindInfo(topSid=$topSid, subSid=$subSid, channelName='$channelName')"
    }

    /**
     * TextUtils.equals treats two null channel names as equal. For any other mismatch, or a
     * different type, the result falls back to Any's identity comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (other is RoomPartyBindInfo) {
            if (topSid == other.topSid
                    && subSid == other.subSid
                    && TextUtils.equals(channelName, other.channelName)) {
                return true
            }
        }
        return super.equals(other)
    }

    /**
     * Computes 31 times the sum of both ids and the name hash, truncated to Int. For example,
     * topSid 1, subSid 2 and a null name give 93.
     */
    override fun hashCode(): Int {
        return (31 * topSid + 31 * subSid + 31 * (channelName?.hashCode() ?: 0)).toInt()
    }
}

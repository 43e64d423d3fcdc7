/*
 * A BaseEntity subclass that wraps a Data record of topSid, subSid and popularity.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

@Keep
class RoomPopularityInfo : BaseEntity() {
    /**
     * This field is non-null and starts as a Data whose three values are all 0.
     */
    var data = Data()

    override fun toString(): String {
        return "RoomPopularityInfo(data=$data)"
    }

    @Keep
    class Data {
        /**
         * Private setters mean other classes can only read these values.
         */
        var topSid = 0L
            private set

        var subSid = 0L
            private set

        var popularity = 0L
            private set

        override fun toString(): String {
            return "Data(topSid=$topSid, subSid=$subSid, popularity=$popularity)"
        }
    }
}

/*
 * BaseEntity subclass whose ranking data sits in a nullable nested Data object with three Long
 * fields defaulting to 0.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

/**
 * @Desc: 上榜信息
 */
@Keep
class RoomRankingInfo : BaseEntity() {
    /**
     * Stays null until assigned, which toString then prints as data=null.
     */
    var data: Data? = null

    @Keep
    open class Data {
        /**
         * 榜一用户的sid
         */
        var topSid = 0L

        /**
         * 活动灵犀值
         */
        var contribution = 0L

        /**
         * 排名
         */
        var rank = 0L

        override fun toString(): String {
            return "Data(topSid=$topSid, contribution=$contribution, rank=$rank)"
        }
    }

    /**
     * The nested Data prints through its own toString.
     */
    override fun toString(): String {
        return "RoomRankingInfo(data=${data})"
    }
}

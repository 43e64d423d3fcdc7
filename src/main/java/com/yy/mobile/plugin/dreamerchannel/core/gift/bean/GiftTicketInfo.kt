/*
 * Describes one gift ticket by props id, count, start time and effect text.
 */
package com.yy.mobile.plugin.dreamerchannel.core.gift.bean

import androidx.annotation.Keep

@Keep
data class GiftTicketInfo(
    val propsId: Int = 0,
    val count: Int = 0,
    val startTime: String?,
    val effectDesc: String?
) {
    /**
     * Declared in the body, so the data class's equals, hashCode and copy ignore these three
     * fields.
     */
    var systemCurrentTime : String? = null
    var errorDescription : String? = null
    var leftTime: Int = 0

    override fun toString(): String {
        return "GiftTicketInfo(propsId=$propsId, count=$count, startTime=$startTime, effectDesc=$effectDesc, leftTime=$leftTime, )"
    }
}

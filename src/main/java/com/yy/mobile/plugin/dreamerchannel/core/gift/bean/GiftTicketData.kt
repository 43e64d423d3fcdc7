/*
 * Carries a gift ticket response: server time text, an error description and a nullable, mutable
 * list of ticket entries.
 */
package com.yy.mobile.plugin.dreamerchannel.core.gift.bean

import androidx.annotation.Keep

@Keep
class GiftTicketData(
    val systemCurrentTime: String?,
    val errorDescription: String?,
    val list: MutableList<GiftTicketInfo>?
) {
    override fun toString(): String {
        return "GiftTicketData(systemCurrentTime=$systemCurrentTime, errorDescription=$errorDescription, list=$list, )"
    }
}

/*
 * Holds a recharge response as a mutable BaseEntity subclass, with a toString that prints every
 * field.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.money.item

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.yy.core.room.protocol.BaseEntity

@Keep
class RechargeBean: BaseEntity(){

    var code: Int = 0
    var reason: String? = null
    /**
     * Gson reads and writes this field under the JSON key order_id, which toString also uses as
     * its label.
     */
    @SerializedName("order_id")
    var orderId: String? = null
    var amount: String? = null
    var url: String? = null
    var rtype: Int = 0
    var hint: String? = null

    override fun toString(): String {
        // Text fields are wrapped in single quotes; a null one prints as 'null'.
        return "RechargeBean{" +
                "code=" + code +
                ", reason='" + reason + '\''.toString() +
                ", order_id='" + orderId + '\''.toString() +
                ", amount='" + amount + '\''.toString() +
                ", url='" + url + '\''.toString() +
                ", rtype=" + rtype +
                ", hint='" + hint + '\''.toString() +
                '}'.toString()
    }
}

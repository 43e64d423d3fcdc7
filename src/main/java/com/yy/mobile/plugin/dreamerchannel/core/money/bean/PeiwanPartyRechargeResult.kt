/*
 * Holds a recharge response as mutable properties: an integer result code, a message and an
 * optional RechargeResult with the order, payer, channel and amounts.
 */
package com.yy.mobile.plugin.dreamerchannel.core.money.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class PeiwanPartyRechargeResult {
    /**
     * 返回值
     */
    var result = 0
    /**
     * 返回信息
     */
    var msg: String? = ""
        set(value) {
            // The write is skipped when the new message equals the current one.
            if (field != value) {
                field = value
            }
        }
    /**
     * result对象
     */
    var data: RechargeResult? = null

    override fun toString(): String {
        return "(result=$result, msg=$msg, data=$data)"
    }


    @Keep
    data class RechargeResult(var orderId: Long = 0, var userUid: Long = 0, var channelId: Long = 0, var money: Long = 0, var score: Int = 0, var nick:String? = "", var asid: Long = 0) : Serializable
}

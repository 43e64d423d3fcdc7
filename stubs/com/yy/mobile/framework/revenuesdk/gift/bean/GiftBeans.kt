// Stand-ins for the revenue SDK's gift beans, as its answers and broadcasts carry them.
package com.yy.mobile.framework.revenuesdk.gift.bean

class GiftInfo {
    @JvmField var propsId: Int = 0
    @JvmField var name: String? = null
    @JvmField var iconUrl: String? = null
    @JvmField var pricingList: List<Pricing> = emptyList()

    class Pricing {
        /** In hundredths of the currency. */
        @JvmField var price: Long = 0
    }

    override fun toString() = "GiftInfo(propsId=$propsId, name=$name)"
}

/** A gift sent in the room: the gift, how many, and the sender's extra JSON (with its "target"). */
class GiftBroInfo {
    @JvmField var gift: GiftInfo = GiftInfo()
    @JvmField var count: Int = 0
    @JvmField var extra: String = "{}"
    @JvmField var senderUid: Long = 0
    @JvmField var senderNick: String? = null
    @JvmField var senderAvatar: String? = null
    @JvmField var recvNick: String? = null
}

class AccountCurrencyInfo(
    @JvmField var currencyType: Int = 0,
    @JvmField var frozenAmount: Long = 0,
    /** In hundredths of the currency. */
    @JvmField var amount: Long = 0
)

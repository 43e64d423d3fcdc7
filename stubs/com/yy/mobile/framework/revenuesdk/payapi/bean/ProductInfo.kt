package com.yy.mobile.framework.revenuesdk.payapi.bean

/** Stand-in for the revenue SDK's recharge product: what it costs and how much currency it gives. */
class ProductInfo {
    @JvmField var productId: String? = null
    @JvmField var srcAmount: Double = 0.0
    @JvmField var ybAmount: Double = 0.0

    override fun toString() = "ProductInfo(productId=$productId, srcAmount=$srcAmount, ybAmount=$ybAmount)"
}

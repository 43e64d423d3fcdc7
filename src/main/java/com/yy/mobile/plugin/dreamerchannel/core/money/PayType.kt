package com.yy.mobile.plugin.dreamerchannel.core.money

/** The pay channels of a recharge. */
enum class PayType {
    /**
     * name() is sent as the pay type, so renaming a constant changes the request.
     */
    Wechat,
    Alipay
}

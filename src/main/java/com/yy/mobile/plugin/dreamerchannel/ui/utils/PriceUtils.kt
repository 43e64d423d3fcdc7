package com.yy.mobile.plugin.dreamerchannel.ui.utils

import java.math.BigDecimal

/** Prices as the room shows them. */
object PriceUtils {

    /** The price with at most two decimals and no trailing zeros: 123.45, 12.5, 3. */
    @JvmStatic
    fun formatPrice(price: Double): String =
        BigDecimal.valueOf(price).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}

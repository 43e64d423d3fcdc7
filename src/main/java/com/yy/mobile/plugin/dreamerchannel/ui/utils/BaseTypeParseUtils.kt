package com.yy.mobile.plugin.dreamerchannel.ui.utils

/** Number parsing of user input that never throws. */
object BaseTypeParseUtils {

    /** The whole number in the text, or 0 when there is none. */
    @JvmStatic
    fun parseInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    /**
     * Same as parseInt: decimals such as "1.5" and numbers past the Int range give 0.
     */
    @JvmStatic
    fun parseNumber(text: String?): Int = parseInt(text)
}

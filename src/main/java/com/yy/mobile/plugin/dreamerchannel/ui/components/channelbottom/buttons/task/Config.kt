/*
 * Holds a ratio, a url, a window type and a radius as one immutable value kept by @Keep.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.buttons.task

import androidx.annotation.Keep

@Keep
data class Config(
    val ratio: Double,
    val url: String,
    val winType: Int,
    val radius: Int,
) {
    /**
     * The printed form leaves out radius.
     */
    override fun toString(): String {
        return "Config(ratio=$ratio, url='$url', winType=$winType)"
    }
}

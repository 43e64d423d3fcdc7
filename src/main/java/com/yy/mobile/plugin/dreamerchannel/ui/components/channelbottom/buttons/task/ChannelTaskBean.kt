/*
 * Holds a result code, a message and an optional Data payload; @Keep guards the class against
 * shrinking.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.buttons.task

import androidx.annotation.Keep

@Keep
data class ChannelTaskBean(
    val data: Data?,
    val msg: String,
    val result: Int
) {
    override fun toString(): String {
        return "ChannelTaskBean(data=$data, msg=$msg, result=$result)"
    }
}

/*
 * Payload of ChannelTaskBean: optional bubble text, Config, image and open flag, plus countdown,
 * countdownGoal and status.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.buttons.task

import androidx.annotation.Keep

@Keep
data class Data(
    val bubbleContent: String?,
    val config: Config?,
    val countdown: Long,
    val countdownGoal: Long,
    val open: Boolean?,
    val status: Int,
    val image: String?,
)

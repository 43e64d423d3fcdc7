/*
 * Describes one entry: a start and end time, limit and issue counts, and up to two props with ids,
 * names and counts.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.money.item

import androidx.annotation.Keep

/**
 * No parameter has a default, so every field must be passed at construction; only the two prop
 * names accept null.
 */
@Keep
data class InfoListItem(var startTime: String,var endTime: String,var limitCount: Int,
                        var issueCount: Int,var propId: Long,
                        var propName: String?,var propCount: Int,var secondPropId: Long,var secondPropName: String?,
                        var secondPropCount: Int,var secondPropDirectIssue: Boolean,var days: Int,
                        var presentAmount: Int,var showId: Int,var showDays: Int,var chickenTeammateAmount:Int)
//吃鸡队友开黑金额

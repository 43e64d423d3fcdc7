/*
 * Holds a response time, a result code and InfoListItem entries mapped by string key.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.money.item

import androidx.annotation.Keep

import java.util.HashMap

@Keep
data class InfoList(var currentTime: Long,var code: Int,var data: HashMap<String, InfoListItem>)

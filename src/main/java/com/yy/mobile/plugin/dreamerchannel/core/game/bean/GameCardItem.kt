/*
 * One key/value row of a card; toMap keeps only the value.
 */
package com.yy.mobile.plugin.dreamerchannel.core.game.bean

import androidx.annotation.Keep

@Keep
data class GameCardItem(var key: String, var value: String)

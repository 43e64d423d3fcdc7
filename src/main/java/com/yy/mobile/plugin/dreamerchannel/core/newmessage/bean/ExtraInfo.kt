/*
 * Pairs text and optional image strings with a replaceable SpannableStringBuilder span.
 */
package com.yy.mobile.plugin.dreamerchannel.core.newmessage.bean

import android.text.SpannableStringBuilder

import androidx.annotation.Keep

@Keep
class ExtraInfo(val text: String, val imgs: List<String>?, var span : SpannableStringBuilder)

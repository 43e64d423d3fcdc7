/*
 * Data class bundling an app type, two URLs, a condition and a sid.
 */
package com.yy.mobile.plugin.dreamerchannel.core.safe

import androidx.annotation.Keep

@Keep
data class Params(var apptype:String?,var cancelurl:String?,var condition:String?,var okurl:String?,var sid:Long) {
}

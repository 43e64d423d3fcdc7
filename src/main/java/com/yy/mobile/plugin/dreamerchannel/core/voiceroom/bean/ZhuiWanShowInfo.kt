/*
 * Holds nullable color strings and a showUrl, nested in SuperGoldNobleUpdateBrod.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean

import androidx.annotation.Keep

@Keep
data class ZhuiWanShowInfo(
        val commonColor: String?,
        val nickColor: String?,
        val nobleColor: String?,
        val showUrl: String?

)

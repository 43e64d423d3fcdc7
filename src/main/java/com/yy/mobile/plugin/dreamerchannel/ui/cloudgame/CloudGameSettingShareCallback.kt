/*
 * Reports which platform a share went to as a statistics event.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.peiwan.share.ShareCallBackExt
import com.garvato.core.CoreManager

class CloudGameSettingShareCallback : ShareCallBackExt() {
    override fun reportSharePlatform(platform: String) {
        // For example "QZone" gives "4"; any unlisted name is reported as the literal "known".
        val shareChannel = when (platform) {
            "Wechat" -> "2"
            "WechatMoments" -> "3"
            "QQ" -> "1"
            "QZone" -> "4"
            else -> "known"
        }
        CoreManager.getStatisticsCore().reportEvent("10603", "0034", mapOf("shr_chnl" to shareChannel))
    }
}

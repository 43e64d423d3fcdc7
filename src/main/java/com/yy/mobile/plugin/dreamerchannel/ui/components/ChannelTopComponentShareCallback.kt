/*
 * Maps the share platform name to a numeric channel code and reports it as the shr_chnl field of
 * statistics event 10702/0013; names other than the four listed report "known".
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components

import com.yy.peiwan.share.ShareCallBackExt
import com.garvato.core.CoreManager

class ChannelTopComponentShareCallback : ShareCallBackExt() {
    override fun reportSharePlatform(shareType: String) {
        val shrChnl: String?
        when (shareType) {
            "WechatMoments" -> {
                shrChnl = "3"
            }
            "Wechat" -> {
                shrChnl = "2"
            }
            "QQ" -> {
                shrChnl = "1"
            }
            "QZone" -> {
                shrChnl = "4"
            }
            else -> {
                shrChnl = "known"
            }
        }
        CoreManager.getStatisticsCore().reportEvent("10702", "0013", mapOf(Pair("shr_chnl", shrChnl)))
    }
}

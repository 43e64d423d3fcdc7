/*
 * Records a successful video quality change at info level, including the response's string form,
 * and does not inspect it further. The message matches RestartVideoQualitySetConsumer's word for
 * word.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.CloudGameProtocols
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

object VideoQualitySetConsumer : Consumer<CloudGameProtocols.VideoQualityRsp> {
    override fun accept(videoQualityRsp: CloudGameProtocols.VideoQualityRsp) {
        onVideoQualitySet(videoQualityRsp)
    }

    private fun onVideoQualitySet(videoQualityRsp: CloudGameProtocols.VideoQualityRsp) {
        Logger.info("CloudGameBasicComponent", "set videoQuality success : $videoQualityRsp")
    }
}

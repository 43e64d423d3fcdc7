/*
 * Logs a successful video quality change at info level, embedding the VideoQualityRsp's string
 * form, and does nothing else with the response. Its message is identical to
 * VideoQualitySetConsumer's, so the two cannot be told apart in logs.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.CloudGameProtocols
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

object RestartVideoQualitySetConsumer : Consumer<CloudGameProtocols.VideoQualityRsp> {
    override fun accept(videoQualityRsp: CloudGameProtocols.VideoQualityRsp) {
        onVideoQualitySet(videoQualityRsp)
    }

    private fun onVideoQualitySet(videoQualityRsp: CloudGameProtocols.VideoQualityRsp) {
        Logger.info("CloudGameBasicComponent", "set videoQuality success : $videoQualityRsp")
    }
}

/*
 * Records a video quality failure at error level with its throwable under the
 * CloudGameBasicComponent tag, and does not rethrow the error.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

object RttVideoQualityErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        onVideoQualityError(throwable)
    }

    private fun onVideoQualityError(throwable: Throwable) {
        Logger.error("CloudGameBasicComponent", "set videoQuality error", throwable)
    }
}

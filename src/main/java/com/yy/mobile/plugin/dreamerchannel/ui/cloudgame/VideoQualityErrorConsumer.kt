/*
 * Writes a failed video quality request to the error log with the throwable attached, and swallows
 * it. The text is the same as the restart and RTT variants.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

object VideoQualityErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        onVideoQualityError(throwable)
    }

    private fun onVideoQualityError(throwable: Throwable) {
        Logger.error(
            "CloudGameBasicComponent",
            "set videoQuality error",
            throwable
        )
    }
}

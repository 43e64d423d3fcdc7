/*
 * Logs a failed video quality change at error level with its stack trace, and swallows it. The tag
 * and message match the other video quality error consumers, so the log alone does not show which
 * path failed.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

object RestartVideoQualityErrorConsumer : Consumer<Throwable> {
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

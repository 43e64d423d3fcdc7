/*
 * Logs failures of the audio switch query under the FastDateCoreImpl tag, acting as an RxJava
 * error consumer.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

internal object AudioSwitchErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        Logger.error("FastDateCoreImpl", "queryAudioSwitchEnable error.", throwable)
    }
}

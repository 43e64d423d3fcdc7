/*
 * Logs failures of the user audio disable query as an RxJava error consumer, appending the
 * throwable's string form to the message.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

internal object UserAudioDisableErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        logUserAudioDisableError(it)
    }

    private fun logUserAudioDisableError(it: Throwable) {
        Logger.error("PcGameRoomCoreImpl", "queryUserAudioDisable error $it")
    }

}

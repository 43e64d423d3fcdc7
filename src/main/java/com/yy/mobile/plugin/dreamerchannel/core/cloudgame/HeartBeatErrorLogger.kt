/*
 * Logs game room heartbeat failures, putting the throwable's string form into the message instead
 * of passing the throwable separately.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

internal object HeartBeatErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        logHeartBeatError(it)
    }

    private fun logHeartBeatError(it: Throwable) {
        Logger.error("PcGameRoomCoreImpl", "gameRoomHeartBeat error=$it")
    }
}

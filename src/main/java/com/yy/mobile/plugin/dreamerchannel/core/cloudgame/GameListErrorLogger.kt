/*
 * Logs failures from fetching the full game list, passing the throwable itself to the logger with
 * a fixed tag and message.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

internal object GameListErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        logGameListError(it)
    }

    private fun logGameListError(it: Throwable) {
        Logger.errorWithThrowable("PcGameRoomCoreImpl", "get all gameList error", it)
    }

}

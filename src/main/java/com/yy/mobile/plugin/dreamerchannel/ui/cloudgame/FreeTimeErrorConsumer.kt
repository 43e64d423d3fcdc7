/*
 * Logs a failed free-time query at warn level with the throwable's string form and does not
 * rethrow, so nothing else happens on that error.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

object FreeTimeErrorConsumer: Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        onQueryFreeTimeError(throwable)
    }

    private fun onQueryFreeTimeError(throwable: Throwable) {
        Logger.warn("CloudGameSettingComponent", "queryGameFreeTime:$throwable")
    }
}

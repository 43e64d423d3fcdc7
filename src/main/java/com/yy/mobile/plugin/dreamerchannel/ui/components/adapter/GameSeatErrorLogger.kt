/*
 * Error consumer for the seat adapter's profile requests, logging each failure under
 * GameSeatAdapter's tag with the throwable's text.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.adapter

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

object GameSeatErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        logError(error)
    }

    private fun logError(error: Throwable?) {
        Logger.error(GameSeatAdapter.TAG, "reqPersonInfoNew error=" + error)
    }

}

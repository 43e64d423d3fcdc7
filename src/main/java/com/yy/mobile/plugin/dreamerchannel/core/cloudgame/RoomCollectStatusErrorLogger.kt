/*
 * Logs failures of the room collect status query as an RxJava error consumer, embedding the
 * throwable's string form in the message.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

internal object RoomCollectStatusErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        logRoomCollectStatusError(it)
    }

    private fun logRoomCollectStatusError(it: Throwable) {
        Logger.error("PcGameRoomCoreImpl", "queryRoomCollectStatus error $it")
    }
}

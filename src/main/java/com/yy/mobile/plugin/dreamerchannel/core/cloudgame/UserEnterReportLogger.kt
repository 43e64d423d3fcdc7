package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

/**
 * Success handler for the entrance-uid notification sent by reportEntranceUids; it logs the
 * answer as userEnterReport.
 */
internal object UserEnterReportLogger : Consumer<BaseEntity> {

    override fun accept(entity: BaseEntity) {
        logUserEnterReport(entity)
    }

    private fun logUserEnterReport(entity: BaseEntity) {
        // The answer prints through its toString, at info level, under PcGameRoomCoreImpl's tag.
        Logger.info("PcGameRoomCoreImpl", "userEnterReport success : $entity")
    }
}

package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

/**
 * Success handler whose log message says userEnterReport, even though the class is named for the
 * mic queue broadcast request.
 */
internal object PcGameRoomCoreImplReqStartMicQueueBroadcast1 : Consumer<BaseEntity> {

    override fun accept(entity: BaseEntity) {
        logUserEnterReport(entity)
    }

    private fun logUserEnterReport(entity: BaseEntity) {
        Logger.info("PcGameRoomCoreImpl", "userEnterReport success : $entity")
    }
}

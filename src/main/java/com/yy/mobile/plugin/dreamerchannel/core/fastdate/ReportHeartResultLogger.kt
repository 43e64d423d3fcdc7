/*
 * Logs each heartbeat report response at info level, writing only its result and msg fields rather
 * than the whole entity.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

/**
 * des : 发送心跳请求的结果
 */
internal object ReportHeartResultLogger : Consumer<BaseEntity> {
    override fun accept(t: BaseEntity) {
        Logger.info("FastDateCoreImpl", "reportHeart: result = ${t.result}, msg = ${t.msg}")
    }
}

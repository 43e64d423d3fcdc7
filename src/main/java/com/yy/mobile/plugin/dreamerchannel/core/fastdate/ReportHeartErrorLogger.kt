/*
 * Error consumer for the heartbeat report that logs the throwable under the FastDateCoreImpl tag
 * and rethrows nothing.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

/**
 * des :发送心跳请求失败的结果
 */
internal object ReportHeartErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Logger.error("FastDateCoreImpl", "reportHeart error.", t)
    }
}

/*
 * Error consumer for RxJava chains that writes any close-room failure to the error log and
 * rethrows nothing.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

/**
 * des : 关闭约会房间请求失败
 */
internal object CloseDateRoomErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.error("FastDateCoreImpl", "closeDateRoom error.", t)
    }

}

/*
 * Turns any room info query error into an OnQueryFastDateRoomInfoArgs event with code -1, a fixed
 * message and null data. The throwable itself is discarded.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.OnQueryFastDateRoomInfoArgs

import io.reactivex.functions.Consumer

internal object QueryRoomInfoErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        EventCenter.getDefault().post(OnQueryFastDateRoomInfoArgs(-1, "请求失败", null))
    }
}

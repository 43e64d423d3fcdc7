package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

/**
 * des : 用户退出频道请求失败
 */
internal object QuitChannelErrorLogger : Consumer<Throwable> {
    /**
     * The throwable is logged with the warning, not rethrown.
     */
    override fun accept(throwable: Throwable) {
        Logger.warn("FastDateCoreImpl", "userQuitChannel error $throwable")
    }
}

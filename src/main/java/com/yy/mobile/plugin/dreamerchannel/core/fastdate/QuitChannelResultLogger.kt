/*
 * Logs the quit-channel response BaseEntity at info level. It posts no event and changes no state.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

/**
 * des : 用户退出频道请求结果
 */
internal object QuitChannelResultLogger : Consumer<BaseEntity> {
    override fun accept(t: BaseEntity) {
        Logger.info("FastDateCoreImpl", "userQuitChannelResult = $t")
    }
}

/*
 * Observer for the user-enter-room request whose onNext only logs the BaseEntity, null included.
 * It posts no event and changes no state.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.mobile.util.log.Logger

/**
 * desc : 单纯的负责接收userEnterRoomReq结果
 */
class UserEnterRoomObserver : SmartObserverResult<BaseEntity>() {
    override fun onNext(result: BaseEntity?) {
        Logger.info("FastDateCoreImpl", "->userEnterReq $result")
    }
}

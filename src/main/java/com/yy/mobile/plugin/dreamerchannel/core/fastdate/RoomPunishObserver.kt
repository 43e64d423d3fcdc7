/*
 * Receives room punishment broadcasts as RoomPunishInfo and forwards each one unchanged to
 * EventCenter subscribers, wrapped in RoomPunishEventArgs, after a debug log. The class keeps no
 * state.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.RoomPunishInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.RoomPunishEventArgs
import com.yy.mobile.util.log.Logger

/**
 * des :单纯的负责接收房间处罚结果，分发到观察者
 */
class RoomPunishObserver : SmartObserverResult<RoomPunishInfo>() {
    override fun onNext(result: RoomPunishInfo) {
        Logger.debug("FastDateCoreImpl", "roomPunishBroadcast result=$result")
        EventCenter.getDefault().post(RoomPunishEventArgs(result))
    }
}

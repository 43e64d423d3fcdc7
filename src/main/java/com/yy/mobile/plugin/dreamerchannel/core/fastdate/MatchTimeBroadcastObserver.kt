/*
 * Receives match-time countdown broadcasts as JSON strings, reads the countdown value and reposts
 * it on the EventCenter bus as FastDateRoomMatchTimeCountdownArgs.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs.FastDateRoomMatchTimeCountdownArgs
import com.yy.mobile.util.log.Logger

import org.json.JSONObject

/**
 * des :单纯的负责接收匹配时间倒计时的广播，然后转发
 */
class MatchTimeBroadcastObserver : SmartObserverResult<String>() {
    override fun onNext(broadcastJson: String?) {
        Logger.debug("FastDateCoreImpl", "onMatchTimeBroadcast = $broadcastJson")
        try{

            // A missing countdown key yields 0, so an empty object {} posts a countdown of 0.
            // Malformed JSON throws and is only logged, so nothing is posted.
            val countdown = JSONObject(broadcastJson).optInt("countdown", 0)
            EventCenter.getDefault().post(FastDateRoomMatchTimeCountdownArgs(countdown))
        }catch (e:Exception){
             Logger.error("FastDateCoreImpl", "onMatchTimeBroadcast error.", e)
        }
    }
}

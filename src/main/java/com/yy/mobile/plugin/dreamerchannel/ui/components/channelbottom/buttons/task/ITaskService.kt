/*
 * Declares, through Smart annotations, a request that sends a type parameter and emits the string
 * reply on an Observable, plus a broadcast handler taking string results; both use max 6188 and
 * serviceType 1.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.buttons.task

import com.yy.core.yyp.smart.SmartObserverResult
import com.yy.core.yyp.smart.anotation.SmartBroadCast
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri

import io.reactivex.Observable

interface ITaskService {
    @SmartUri(max = 6188, req = 560, rsp = 561, serviceType = 1)
    fun fetchTaskData(
        @SmartParam(name = "type") type: Int
    ): Observable<String>

    /**
     * Its min value equals the rsp value of fetchTaskData.
     */
    @SmartBroadCast(max = 6188, min = 561, serviceType = 1)
    fun onTaskBroadcast(result: SmartObserverResult<String>): String
}

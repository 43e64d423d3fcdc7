/*
 * Maps a BaseEntity response into OwInviteUserJoinMicResult for RxJava map steps, logging the raw
 * entity first.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.OwInviteUserJoinMicResult
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Function

/**
 * des : 将接口返回的baseEntity 转为OwInviteUserJoinMicResult
 */
internal object InviteUserJoinMicMapper : Function<BaseEntity, OwInviteUserJoinMicResult> {
    override fun apply(it: BaseEntity): OwInviteUserJoinMicResult {
        Logger.info("FastDateCoreImpl", "owInviteUserJoinMic result = $it")
        // Only result and msg are copied, so any other BaseEntity fields are dropped from the
        // returned object.
        return OwInviteUserJoinMicResult(it.result, it.msg)
    }
}

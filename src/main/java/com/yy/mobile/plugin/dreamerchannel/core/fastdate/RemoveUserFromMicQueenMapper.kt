/*
 * Maps the remove-from-mic-queue BaseEntity response to UserRemoveFormMicQueenResult for RxJava
 * map steps, logging the raw entity first.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserRemoveFormMicQueenResult
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Function

/**
 * des :将接口返回的baseEntity 转为UserRemoveFormMicQueenResult
 */
internal object RemoveUserFromMicQueenMapper : Function<BaseEntity, UserRemoveFormMicQueenResult> {
    override fun apply(it: BaseEntity): UserRemoveFormMicQueenResult {
        Logger.info("FastDateCoreImpl", "removeUserFormMicQueen result = $it")
        // Only result and msg are carried over; other BaseEntity fields are dropped.
        return UserRemoveFormMicQueenResult(it.result, it.msg)
    }
}

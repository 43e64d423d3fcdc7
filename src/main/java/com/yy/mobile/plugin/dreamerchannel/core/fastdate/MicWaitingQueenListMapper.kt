package com.yy.mobile.plugin.dreamerchannel.core.fastdate

import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserMicQueenListResult
import com.yy.mobile.util.json.JsonUtil
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Function

/**
 * des :解析出麦序列表
 */
internal object MicWaitingQueenListMapper : Function<String, List<ZyUserInfo>> {
    /**
     * Returns an empty list when parsing fails, the parsed object is null or its waitingList is
     * null, as RxJava 2 takes no null value.
     */
    override fun apply(result: String): List<ZyUserInfo> {
        Logger.debug("FastDateCoreImpl", "queryMicWaitingQueenList result = $result")
        var waitingList: List<ZyUserInfo>? = null
        try {
            // The cast is nullable because JsonUtil may hand back null for empty input.
            val parsed = JsonUtil.fromJson(result, UserMicQueenListResult::class.java) as UserMicQueenListResult?
            if(parsed!=null){
                waitingList=parsed.waitingList
            }
        } catch (e: Exception) {
              Logger.error("FastDateCoreImpl", "queryMicWaitingQueenList error.", e)
        }
        return waitingList ?: emptyList()
    }
}

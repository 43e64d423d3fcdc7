/*
 * Carries a successful match's details as a single event payload object.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomMatchSuccessInfo

data class FastDateRoomMatchResultArgs(
    var resultInfo: FastDateRoomMatchSuccessInfo
)

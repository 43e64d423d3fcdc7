/*
 * Carries the current match countdown value as a single event payload.
 */
package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

data class FastDateRoomMatchTimeCountdownArgs(
    var countDown: Int
)

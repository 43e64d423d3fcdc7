package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserEnterBroadcastInfo

/**
 * Carries the user-enter broadcast to its listeners.
 */
class OnUserEnterBroadcastEventArgs(val userEnterBroadcastInfo: UserEnterBroadcastInfo) {

}

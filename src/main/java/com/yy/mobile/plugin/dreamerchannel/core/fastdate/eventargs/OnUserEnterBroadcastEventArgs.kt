package com.yy.mobile.plugin.dreamerchannel.core.fastdate.eventargs

import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.UserEnterBroadcastInfo

/**
 * Constructor parameter is not a property, so the passed info is never stored or readable.
 */
class OnUserEnterBroadcastEventArgs(userEnterBroadcastInfo: UserEnterBroadcastInfo) {

}

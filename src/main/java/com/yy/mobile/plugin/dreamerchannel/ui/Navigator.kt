package com.yy.mobile.plugin.dreamerchannel.ui

import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi

/** The pages of the host that the room opens. */
object Navigator {

    private val navigation: NavigationUtilApi
        get() = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)

    /** The host's recharge page. */
    fun toRecharge() = navigation.toRecharge()
}

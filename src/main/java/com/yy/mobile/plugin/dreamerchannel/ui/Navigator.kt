/*
 * Opens the room's destinations: the recharge screen is started directly from the app context,
 * while opening a channel (with or without a password) and the game list are handed on to the
 * host's NavigationUtilApi.
 */
package com.yy.mobile.plugin.dreamerchannel.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerchannel.ui.money.RechargeActivity
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi

/** The pages that the room opens: the plug-in's recharge screen, and the host's channels and game list. */
object Navigator {

    /**
     * Looked up from CoreApiManager on every access rather than kept in a field.
     */
    private val navigation: NavigationUtilApi
        get() = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)

    /** The recharge screen. */
    fun toRecharge() {
        val context = BasicConfig.getInstance().getAppContext()
        // The app context is not an activity, so the intent needs FLAG_ACTIVITY_NEW_TASK to be
        // started from it.
        context.startActivity(Intent(context, RechargeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openChannel(context: Context, topSid: Long, subSid: Long, extras: Bundle) =
        navigation.openChannel(context, topSid, subSid, extras)

    fun openChannelWithPassword(context: Context, topSid: Long, subSid: Long, password: String, extras: Bundle) =
        navigation.openChannelWithPassword(context, topSid, subSid, password, extras)

    fun toGameListPage(context: Context) = navigation.toGameListPage(context)
}

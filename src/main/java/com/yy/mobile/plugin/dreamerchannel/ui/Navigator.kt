package com.yy.mobile.plugin.dreamerchannel.ui

import android.content.Intent
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerchannel.ui.money.RechargeActivity

/** The plug-in's pages that the room opens. */
object Navigator {

    /** The recharge screen. */
    fun toRecharge() {
        val context = BasicConfig.getInstance().getAppContext()
        context.startActivity(Intent(context, RechargeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.core.base.BaseApiImpl
import com.yy.core.cloudgame.bean.EnterCloudGameArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore

/** The cloud-game session core. */
@DartsRegister(dependent = ICloudGameCore::class)
class CloudGameCoreImpl : BaseApiImpl(), ICloudGameCore {

    private var enterCloudGameArgs: EnterCloudGameArgs? = null

    override fun getEnterCloudGameArgs(): EnterCloudGameArgs? = enterCloudGameArgs

    override fun getCurrentGameInfo(): EnterCloudGameArgs? = enterCloudGameArgs

    override fun setEnterCloudGameArgs(args: EnterCloudGameArgs?) {
        enterCloudGameArgs = args
    }
}

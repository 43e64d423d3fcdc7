/*
 * Answers whether the current cloud game is a Tencent one, asking ICloudGameCore afresh on every
 * call instead of caching.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.garvato.core.CoreManager

object IsTencentCloudGame : () -> Boolean{
    override fun invoke(): Boolean {
        return CoreManager.getCore(ICloudGameCore::class.java).isTencentCloudGame()
    }

}

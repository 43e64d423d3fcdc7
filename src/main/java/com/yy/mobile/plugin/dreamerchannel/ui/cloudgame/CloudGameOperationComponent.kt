/*
 * Puts the cloud game's keys on the scale layout of the parent CloudGameBasicComponent. When its
 * activity is created, it reads the launch's steam type and builds the keys once in the key mode
 * that the cloud-game core reports. It then rebuilds them for each KeyModeEvent. The layer it last
 * built on is remembered so that onDestroy can pass it to KeyCreateUtils.reset.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import android.os.Bundle
import android.view.ViewGroup
import com.garvato.core.CoreFactory
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.KeyMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.SteamType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.KeyModeEvent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate.KeyCreateUtils
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.peiwan.baseui.BaseMainFragment
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The operation layer of the game's screen: it builds the keys of the entered game's key layout on the
 * screen's key layer in the key mode shown, and again in each key mode the user picks.
 */
class CloudGameOperationComponent : BaseMainFragment() {

    private var steamType = SteamType.YySteam.type
    private var layer: ViewGroup? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bundle.getInt with a default keeps the YY steam type when the key is absent; the elvis
        // covers missing arguments.
        steamType = arguments?.getInt("steam_from", steamType) ?: steamType
        buildKeys(CoreFactory.getCore(ICloudGameCore::class.java).getKeyMode())
        addDisposable(EventCenter.getDefault().register(KeyModeEvent::class.java)
            .aeiy(AndroidSchedulers.mainThread())
            .aelv { buildKeys(it.keyMode) })
    }

    private fun buildKeys(mode: KeyMode) {
        // With no key layout for the entered game, or a parent that is not a
        // CloudGameBasicComponent or has no scale layout, no keys are built and layer keeps its
        // last value.
        val keyInfo = GameUtils.getCurrentKeyInfo() ?: return
        val layer = (parentFragment as? CloudGameBasicComponent)?.getScaleLayout() ?: return
        this.layer = layer
        KeyCreateUtils.addView(mode.mode, keyInfo, requireActivity(), layer, steamType)
    }

    override fun onDestroy() {
        layer?.let { KeyCreateUtils.reset(it) }
        super.onDestroy()
    }
}

/*
 * Menu action for opening party binding: it runs the base handler first, shows the party-bind
 * component in the given activity, closes the menu, and then reports a statistics event.
 */
package com.yy.dreamer.bottomsheet.action

import androidx.fragment.app.FragmentActivity
import com.yy.dreamer.bottomsheet.base.DefaultMenuAction
import com.yy.dreamer.bottomsheet.base.MenuActionClickCallBack
import com.yy.mobile.plugin.dreamerchannel.core.utils.PluginHiidoConst
import com.yy.mobile.plugin.dreamerchannel.ui.components.channelparty.PartyBindComponent
import com.yy.peiwan.util.ViewUtils

class PartyBindAction : DefaultMenuAction() {

    override fun openPartyBind(activity: FragmentActivity?, callback: MenuActionClickCallBack) {
        super.openPartyBind(activity, callback)
        // When activity is null, the safe call also passes null as the fragment manager.
        ViewUtils.showComponent(activity, activity?.supportFragmentManager, PartyBindComponent::class.java, "PartyBindComponent")
        callback.closeMenu(true)
        PluginHiidoConst.reportEvent(PluginHiidoConst.DEFAULT_MODULE, "0017")
    }
}

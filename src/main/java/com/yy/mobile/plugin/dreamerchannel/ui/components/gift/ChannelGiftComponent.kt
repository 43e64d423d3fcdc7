/*
 * Abstract gift component over DynamicLoadComponent whose view teardown only defers to the parent.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.gift

import com.yy.mobile.plugin.dreamerchannel.ui.dlc.DynamicLoadComponent

abstract class ChannelGiftComponent: DynamicLoadComponent() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Abstract seat component over DynamicLoadComponent whose view teardown only defers to the parent.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelseat

import com.yy.mobile.plugin.dreamerchannel.ui.dlc.DynamicLoadComponent

abstract class ChannelSeatComponent: DynamicLoadComponent() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * A wrapper whose bytes and size are exactly those of its nested UsButtonState.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc

import androidx.annotation.Keep

import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.dreamer.kcp.api.KcpUnpack

@Keep
class UsButton : KcpMarshallable {

    var usButtonState = UsButtonState()


    override fun unmarshall(up: KcpUnpack?) {
    }

    override fun marshall(pack: KcpPack?) {
        // A null pack is passed straight through, and UsButtonState then writes nothing.
        usButtonState.marshall(pack)

    }

    override fun getDataSize(): Int {
        return usButtonState.getDataSize()
    }


    override fun toString(): String {
        return "UsButton(usButtonState=$usButtonState)"
    }


}

/*
 * Holds two shorts, flags then data, which make up the 4 bytes RawMouse counts for its button
 * field.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc

import androidx.annotation.Keep

import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.dreamer.kcp.api.KcpUnpack

@Keep
class UsButtonState : KcpMarshallable {

    var usButtonFlags: Short = 0

    var usButtonData: Short = 0

    override fun unmarshall(up: KcpUnpack?) {
    }

    /**
     * A null pack writes nothing, yet getDataSize still returns 4, so sizes only match when a real
     * pack is passed.
     */
    override fun marshall(pack: KcpPack?) {
        pack?.pushShort(usButtonFlags)
        pack?.pushShort(usButtonData)
    }

    override fun getDataSize(): Int {
        return 4
    }

    override fun toString(): String {
        return "UsButtonState(usButtonFlags=$usButtonFlags, usButtonData=$usButtonData)"
    }


}

/*
 * Writes a mouse event as a two-byte pad, then usFlags, then the nested button state, then four
 * ints.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc

import androidx.annotation.Keep

import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.dreamer.kcp.api.KcpUnpack

@Keep
class RawMouse : KcpMarshallable {

    var usFlags: Short = 0

    var usButton: UsButton = UsButton()

    var ulRawButtons: Int = 0

    var lastX: Int = 0

    var lastY: Int = 0

    var ulExtrainfomation: Int = 0

    override fun unmarshall(up: KcpUnpack?) {
    }

    /**
     * A null pack writes nothing; otherwise the order below is the layout sent.
     */
    override fun marshall(pack: KcpPack?) {
        if (pack != null) {
            pack.pushShort(0.toShort()) // 4字节对齐
            pack.pushShort(usFlags)
            usButton.marshall(pack)
            pack.pushInt(ulRawButtons)
            pack.pushInt(lastX)
            pack.pushInt(lastY)
            pack.pushInt(ulExtrainfomation)
        }
    }

    override fun getDataSize(): Int {
        // The total is 24: 4 for the button state, 4 for the pad plus usFlags, and 16 for the four
        // ints. The pad and usFlags together take one of the five 4s.
        return usButton.getDataSize() + 4 + 4 + 4 + 4 + 4 // usButtonState 数据大小为 4字节
    }

    override fun toString(): String {
        return "RawMouse(usFlags=$usFlags, usButton=$usButton, ulRawButtons=$ulRawButtons, " +
                "lastX=$lastX, lastY=$lastY, ulExtrainfomation=$ulExtrainfomation)"
    }


}

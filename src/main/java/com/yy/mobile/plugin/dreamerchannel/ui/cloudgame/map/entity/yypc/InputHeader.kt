/*
 * Holds the fixed four-int header that goes before a raw input's device data. The companion
 * constants label the mouse, keyboard and other device types.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc

import androidx.annotation.Keep

import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.dreamer.kcp.api.KcpUnpack

@Keep
class InputHeader : KcpMarshallable {
    companion object {

        //鼠标
        const val dType_mouse: Int = 0

        //键盘
        const val dType_keyboard: Int = 1

        //其他
        const val dType_other: Int = 2
    }

    var dwType: Int = 0

    var dwSize: Int = 0

    var hDevice: Int = 0

    var wParam: Int = 0

    override fun unmarshall(up: KcpUnpack?) {

    }

    /**
     * Writes the four ints in field order, which is why getDataSize returns 16 (4 × 4 bytes). Any
     * field added here must change that number too.
     */
    override fun marshall(pack: KcpPack?) {
        pack?.pushInt(dwType)
        pack?.pushInt(dwSize)
        pack?.pushInt(hDevice)
        pack?.pushInt(wParam)
    }

    override fun toString(): String {
        return "InputHeader(dwType=$dwType, dwSize=$dwSize, hDevice=$hDevice, wParam=$wParam)"
    }

    override fun getDataSize(): Int {
        return 16
    }

}

/*
 * Frames one input record as a short length prefix, then the header, then the device data. Sizes
 * come from the nested objects, not from the bytes actually written.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc

import androidx.annotation.Keep

import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.dreamer.kcp.api.KcpUnpack

@Keep
class RawInput : KcpMarshallable {
    var header: InputHeader = InputHeader()

    var data: Data = Data()


    override fun unmarshall(up: KcpUnpack?) {
    }

    override fun marshall(pack: KcpPack?) {
        if (pack != null) {
            // The prefix counts the header plus the data but not its own 2 bytes; for example,
            // header 16 plus mouse 24 gives 40. toShort keeps only the low 16 bits.
            pack.pushShort(getDataSize().toShort())
            header.marshall(pack)
            data.marshall(pack)
        }
    }

    override fun getDataSize(): Int {
        return header.getDataSize() + data.getDataSize()
    }

    override fun toString(): String {
        return "RawInput(header=$header, data=$data)"
    }


}

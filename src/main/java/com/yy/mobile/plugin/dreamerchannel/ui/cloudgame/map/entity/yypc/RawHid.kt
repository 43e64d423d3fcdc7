package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc

import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.dreamer.kcp.api.KcpUnpack

/** The input of another device (InputHeader type 2): the size of one report, their count and their bytes. */
class RawHid : KcpMarshallable {
    var dwSizeHid = 0
    var dwCount = 0
    var bRawData = ByteArray(0)

    override fun marshall(pack: KcpPack?) {
        // The order is size, count, then the raw bytes, with no length of their own. If pack is
        // null, nothing is written.
        pack?.pushInt(dwSizeHid)
        pack?.pushInt(dwCount)
        bRawData.forEach { pack?.pushByte(it) }
    }

    override fun unmarshall(up: KcpUnpack?) {}

    /**
     * Two 4-byte ints plus one byte per raw byte; 16 raw bytes gives 24. This must match marshall.
     */
    override fun getDataSize(): Int = 8 + bRawData.size

    override fun toString(): String = "RawHid(dwSizeHid=$dwSizeHid, dwCount=$dwCount, size=${bRawData.size})"
}

/*
 * Sends a single serial number, framed by a short length prefix.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc

import androidx.annotation.Keep

import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.dreamer.kcp.api.KcpUnpack

@Keep
class RefreshVideoInInfiniteGop constructor(private var serialNo: Int) : KcpMarshallable {

    override fun unmarshall(up: KcpUnpack?) {

    }

    override fun marshall(pack: KcpPack?) {
        // The prefix is 4, the size of serialNo alone, so 6 bytes are written in all.
        pack?.pushShort(getDataSize().toShort())
        pack?.pushInt(serialNo)
    }

    override fun toString(): String {
        return "RefreshVideoInInfiniteGop(serialNo=$serialNo)"
    }


    override fun getDataSize(): Int {
        return 4
    }
}

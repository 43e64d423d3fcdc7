/*
 * Writes a map of byte keys to short states as an int count followed by one byte/short pair per
 * entry. It logs each entry as it writes it.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.yypc

import androidx.annotation.Keep

import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.dreamer.kcp.api.KcpUnpack
import com.yy.mobile.util.log.LogUtil

@Keep
class SyncKeyState constructor(var map: Map<Byte, Short>) : KcpMarshallable {

    /**
     * Special_Down (1) and special_Up (0) name state values; no code in this class uses them.
     */
    companion object {
        const val Special_Down: Short = 1

        const val special_Up: Short = 0
    }

    override fun unmarshall(up: KcpUnpack?) {
    }

    override fun marshall(pack: KcpPack?) {
        if (pack != null) {
            marshalMapUint8Uint16(pack, map)
        }
    }

    /**
     * The size leaves out any length prefix; for example, three entries give 3 × 3 + 4 = 13 bytes.
     */
    override fun getDataSize(): Int {
        val entrySize = 2 + 1 // short + byte
        val countSize = 4 // int length 4byte
        val dataLen = map.size * entrySize
        return dataLen + countSize
    }


    private fun marshalMapUint8Uint16(pack: KcpPack, map: Map<Byte, Short>) {
        pack.pushInt(map.size)
        // Pairs follow the map's own iteration order. The ?: 0 only satisfies the nullable return
        // type of map[key].
        for (key in map.keys) {
            LogUtil.info("SyncKeyState", "key=${key.toInt()}  value = ${map[key]}")
            pack.pushByte(key)
            pack.pushShort(map[key] ?: 0)
        }
    }

    override fun toString(): String {
        return "SyncKeyState(map=$map)"
    }


}

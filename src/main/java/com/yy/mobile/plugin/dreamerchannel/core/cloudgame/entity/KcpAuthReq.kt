/*
 * Serialises an authentication request into a KcpPack. marshall writes the fields in a fixed
 * order, and getDataSize must count exactly the same bytes, so a field added to one needs the
 * matching change in the other.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity

import com.yy.dreamer.kcp.api.KcpMarshallable
import com.yy.dreamer.kcp.api.KcpPack
import com.yy.dreamer.kcp.api.KcpUnpack

class KcpAuthReq : KcpMarshallable {

    var flags: Byte = 0x00
    var appId: Long = 0
    var clientType: Long = 0
    var userId: Long = 0
    var timestamp: Long = 0
    var token: String = ""
    var extend: HashMap<String, String> = hashMapOf()

    override fun marshall(pack: KcpPack?) {
        // A null pack writes nothing; clientType is narrowed to a 4-byte int, matching the 4
        // counted in getDataSize.
        pack?.apply {
            pushByte(flags)
            pushLong(appId)
            pushInt(clientType.toInt())
            pushString(token)
            pushLong(userId)
            pushLong(timestamp)
            writeExtend(pack, extend)
        }
    }

    override fun unmarshall(up: KcpUnpack?) {
    }

    /**
     * With an empty token and an empty extend map the total is 1+8+4+2+0+8+8+4 = 35 bytes.
     */
    override fun getDataSize(): Int {
        //1+8+4+2+token+8+8+extend
        return 1 + 8 + 4 + 2 + token.toByteArray().size + 8 + 8 + extendDataSize()
    }

    /**
     * Counts 4 for the entry count, then 2 plus the UTF-8 byte length for each key and each value;
     * one entry "a" to "bc" gives 4+3+4 = 11.
     */
    private fun extendDataSize(): Int {
        var result = 0
        result += 4
        for (key in extend.keys) {
            result += 2 + key.toByteArray().size
            result += 2 + extend[key]!!.toByteArray().size
        }
        return result
    }

    private fun writeExtend(pack: KcpPack, map: Map<String, String>) {
        pack.pushInt(map.size)
        for (key in map.keys) {
            pack.pushString(key)
            pack.pushString(map[key])
        }
    }
}

package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

/**
 * kcp 重连数据对象
 *
 * @property hostProp HostProp?
 */
@Keep
class KcpReconnectInfo : BaseEntity() {
    /**
     * Starts as an all-empty HostProp rather than null, so readers see empty fields until
     * updateHostProp runs; it is still nullable and may be set to null.
     */
    var hostProp: HostProp? = HostProp()

    /**
     * 更新数据，缺失的键取空字符串
     *
     * @param hostPropMap
     */
    fun updateHostProp(hostPropMap: Map<String, String>) {
        // Replaces the whole HostProp, so fields from an earlier update never survive; a key
        // absent from the map becomes an empty string, never null.
        this.hostProp = HostProp(
            host = hostPropMap.get("host") ?: "",
            port = hostPropMap.get("port") ?: "",
            groupId = hostPropMap.get("groupId") ?: "",
            topSid = hostPropMap.get("topSid") ?: "",
            anchorUid = hostPropMap.get("anchorUid") ?: "",
            proxyIp = hostPropMap.get("proxyIp") ?: "",
            proxyPort = hostPropMap.get("proxyPort") ?: "",
            conv = hostPropMap.get("conv") ?: "",
            sand = hostPropMap.get("sand") ?: "",
            expire = hostPropMap.get("expire") ?: "",
            token = hostPropMap.get("token") ?: ""
        )
    }

    /**
     * Only hostProp is printed; fields inherited from BaseEntity are left out.
     */
    override fun toString(): String {
        return "KcpReconnectInfo(hostProp=$hostProp)"
    }

    /**
     * host属性
     *
     * @property host String
     * @property port String
     * @property groupId String
     * @property topSid String
     * @property anchorUid String
     * @property proxyIp String
     * @property proxyPort String
     * @property conv String
     * @property sand String
     * @property expire String
     * @property token String
     */
    @Keep
    inner class HostProp(
        var host: String = "",
        var port: String = "",
        var groupId: String = "",
        var topSid: String = "",
        var anchorUid: String = "",
        var proxyIp: String = "",
        var proxyPort: String = "",
        var conv: String = "",
        var sand: String = "",
        var expire: String = "",
        var token: String = ""
    ) {
        /**
         * Prints every field, including token and sand, in plain text, so any log of this string
         * carries them.
         */
        override fun toString(): String {
            return "HostProp(host='$host', port='$port', groupId='$groupId', topSid='$topSid', anchorUid='$anchorUid'," +
                    " proxyIp='$proxyIp', proxyPort='$proxyPort', conv='$conv', sand='$sand', expire='$expire', token='$token')"
        }


    }
}

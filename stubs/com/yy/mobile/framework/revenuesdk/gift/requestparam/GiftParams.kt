// Stand-ins for the revenue SDK's gift request parameters and their builders.
package com.yy.mobile.framework.revenuesdk.gift.requestparam

class LoadAllGiftParam(
    val appId: Int, val usedChannel: Int, val uid: Long, val sid: Long, val anchorUid: Long, val countryCode: String?, val seq: Int
) {
    class LoadAllGiftParamBuilder private constructor() {
        private var appId = 0
        private var usedChannel = 0
        private var uid = 0L
        private var sid = 0L
        private var anchorUid = 0L
        private var countryCode: String? = null
        private var seq = 0

        fun appId(appId: Int) = apply { this.appId = appId }
        fun usedChannel(usedChannel: Int) = apply { this.usedChannel = usedChannel }
        fun uid(uid: Long) = apply { this.uid = uid }
        fun sid(sid: Long) = apply { this.sid = sid }
        fun anchorUid(anchorUid: Long) = apply { this.anchorUid = anchorUid }
        fun countryCode(countryCode: String) = apply { this.countryCode = countryCode }
        fun seq(seq: Int) = apply { this.seq = seq }
        fun build() = LoadAllGiftParam(appId, usedChannel, uid, sid, anchorUid, countryCode, seq)

        companion object {
            @JvmStatic
            fun newBuilder() = LoadAllGiftParamBuilder()
        }
    }
}

class LoadPackageGiftParam(val appId: Int, val usedChannel: Int, val uid: Long) {
    class LoadPackageGiftParamBuilder private constructor() {
        private var appId = 0
        private var usedChannel = 0
        private var uid = 0L

        fun appId(appId: Int) = apply { this.appId = appId }
        fun usedChannel(usedChannel: Int) = apply { this.usedChannel = usedChannel }
        fun uid(uid: Long) = apply { this.uid = uid }
        fun build() = LoadPackageGiftParam(appId, usedChannel, uid)

        companion object {
            @JvmStatic
            fun newBuilder() = LoadPackageGiftParamBuilder()
        }
    }
}

class SendGiftParam(
    val propsId: Int, val count: Int, val uid: Long, val senderNickname: String?, val anchorUid: Long,
    val anchorNickname: String?, val recvUid: Long, val recvNickname: String?, val sid: Long, val ssid: Long,
    val expand: String?, val checkBalance: Boolean
) {
    class SendGiftParamBuilder private constructor() {
        private var propsId = 0
        private var count = 0
        private var uid = 0L
        private var senderNickname: String? = null
        private var anchorUid = 0L
        private var anchorNickname: String? = null
        private var recvUid = 0L
        private var recvNickname: String? = null
        private var sid = 0L
        private var ssid = 0L
        private var expand: String? = null
        private var checkBalance = false

        fun propsId(propsId: Int) = apply { this.propsId = propsId }
        fun count(count: Int) = apply { this.count = count }
        fun uid(uid: Long) = apply { this.uid = uid }
        fun senderNickname(nick: String?) = apply { senderNickname = nick }
        fun anchorUid(uid: Long) = apply { anchorUid = uid }
        fun anchorNickname(nick: String?) = apply { anchorNickname = nick }
        fun recvUid(uid: Long) = apply { recvUid = uid }
        fun recvNickname(nick: String?) = apply { recvNickname = nick }
        fun sid(sid: Long) = apply { this.sid = sid }
        fun ssid(ssid: Long) = apply { this.ssid = ssid }
        fun expand(expand: String?) = apply { this.expand = expand }
        fun checkBalance(check: Boolean) = apply { checkBalance = check }
        fun build() = SendGiftParam(propsId, count, uid, senderNickname, anchorUid, anchorNickname, recvUid,
            recvNickname, sid, ssid, expand, checkBalance)

        companion object {
            @JvmStatic
            fun newBuilder() = SendGiftParamBuilder()
        }
    }
}

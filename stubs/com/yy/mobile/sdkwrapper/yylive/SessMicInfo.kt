package com.yy.mobile.sdkwrapper.yylive

/** Stand-in for the host SDK's snapshot of a channel's mic queue (type 1) or multi-mic list (type 2). */
class SessMicInfo(val uids: List<Long>, val time: Int) {

    companion object {
        @JvmStatic
        fun create(type: Int, topSid: Long): SessMicInfo = SessMicSdk.getInstance().snapshot(type, topSid)
    }
}

package com.yy.mobile.plugin.dreamerchannel.core.utils

/** The web pages that the room opens. */
object ChannelApiProvider {

    /** The recharge intro, a page shipped in the plug-in's assets. */
    const val URL_RECHARGE_INTRODUCT = "file:///android_asset/recharge_intro.html"
}

package com.yy.mobile.plugin.dreamerchannel.core.room

/** Text rules of the public chat lines. */
object PublicChatManager {

    /** The nick cut to [maxLength] characters with "..." when longer; "" for none. */
    @JvmStatic
    fun ellipsizeNick(nick: String?, maxLength: Int): String {
        if (nick == null) return ""
        // "abcdef" with 4 gives "abcd...". A negative maxLength throws.
        return if (nick.length > maxLength) nick.substring(0, maxLength) + "..." else nick
    }
}

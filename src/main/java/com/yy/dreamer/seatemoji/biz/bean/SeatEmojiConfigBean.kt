/*
 * Holds a seat emoji configuration response: an optional config with an md5 string and a list of
 * emoji items. Each item carries static and dynamic image fields and a replay count, and each
 * class prints all its fields in toString.
 */
package com.yy.dreamer.seatemoji.biz.bean

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

@Keep
class SeatEmojiConfigBean : BaseEntity() {
    var data: EmojiConfig? = null
    override fun toString(): String {
        return "SeatEmojiConfigBean(data=$data)"
    }

    @Keep
    class EmojiConfig {
        /**
         * These fields are nullable but start as empty text and an empty list, so only a later
         * assignment makes them null.
         */
        var md5: String? = ""
        var emojiList: List<EmojiItem>? = ArrayList()
        override fun toString(): String {
            return "EmojiConfig(md5=$md5, emojiList=$emojiList)"
        }
    }

    @Keep
    class EmojiItem {
        /**
         * A new item keeps the id -1 until one is assigned.
         */
        var id: Int? = -1
        var name: String? = ""
        var emojiStatic: String? = ""
        var emojiDynamic: String? = ""
        /**
         * The replay count is a non-null Int that defaults to 1, unlike the nullable fields beside
         * it.
         */
        var replayTimes = 1
        override fun toString(): String {
            return "EmojiItem(id=$id, name=$name, emojiStatic=$emojiStatic, emojiDynamic=$emojiDynamic, replayTimes=$replayTimes)"
        }
    }
}

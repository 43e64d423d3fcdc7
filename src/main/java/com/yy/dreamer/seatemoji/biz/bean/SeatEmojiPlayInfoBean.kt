/*
 * Mutable record for one emoji shown at a seat: it repeats the emoji fields of EmojiItem and adds
 * micOrder and uid.
 */
package com.yy.dreamer.seatemoji.biz.bean

import androidx.annotation.Keep

@Keep
class SeatEmojiPlayInfoBean {
  var id = 0
  var micOrder = 0
  var uid = 0L
  var name: String? = ""
  var emojiStatic: String? = ""
  var emojiDynamic: String? = ""
  var replayTimes = 1
  override fun toString(): String {
    return "SeatEmojiPlayInfoBean(id=$id, name=$name, emojiStatic=$emojiStatic, emojiDynamic=$emojiDynamic, micOrder=$micOrder, uid=$uid, replayTimes=$replayTimes)"
  }
}

/*
 * Caches a tab index, a selection count and two nullable GiftInfo values.
 */
package com.yy.mobile.plugin.dreamerchannel.core.voiceroom.bean

import androidx.annotation.Keep
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftInfo

@Keep
data class RoomGiftCacheInfo(val pageTabIndex: Int = -1, val selectNum: Int, val giftInfo: GiftInfo?, val packageInfo: GiftInfo?) {
    /**
     * Body fields stay out of equals, hashCode, copy and toString.
     */
    var isAllMic: Boolean = false
    var chooseMicList: MutableSet<Long> = LinkedHashSet()
}

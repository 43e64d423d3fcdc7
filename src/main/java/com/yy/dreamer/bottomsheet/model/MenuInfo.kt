/*
 * Mutable data holder for one bottom-sheet menu entry; every field has a default, so it can be
 * built with no arguments.
 */
package com.yy.dreamer.bottomsheet.model

import androidx.annotation.Keep
import com.yy.core.room.play.PlayEntity

@Keep
data class MenuInfo(
        var menuName: String = "",
        var resId: Int = 0,
        var showRedDot: Boolean = false,
        var imageUrl: String = "",
        var channelLevel: String? = null,
        var playEntity: PlayEntity? = null
)

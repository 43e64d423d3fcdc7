/*
 * Holds one game's id, name, image map and app status; @Keep stops code shrinking from renaming or
 * removing it.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity

import androidx.annotation.Keep

@Keep
data class GameInfo(var id: Int = 0, var name: String = "", val imgs: Map<String, String>, val appStatus: Int) {

    override fun toString(): String {
        return "GameInfo(id=$id, name='$name', imgs=$imgs, appStatus=$appStatus)"
    }
}

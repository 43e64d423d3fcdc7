/*
 * Holds one app game entry with an id, icon, name and package names. @Keep keeps the class through
 * shrinking, and defaults on every field give it a no-argument constructor.
 */
package com.yy.mobile.plugin.dreamerchannel.core.baseroom.bean

import androidx.annotation.Keep

@Keep
data class AppGameInfoItem(
  var gameId: Long = 0L,
  var icon: String = "",
  var name: String = "",
  var iosPackage: String = "",
  var androidPackage: String = ""
) {
  override fun toString(): String {
    return "AppGameInfoItem(gameId=$gameId, icon='$icon', name='$name', iosPackage='$iosPackage', androidPackage='$androidPackage')"
  }
}

/*
 * Holds a tag's name, which may be null, plus its background and text colors as strings.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard

data class UserTagInfo(var tagName: String?, var tagBgColor: String, var tagTextColor: String)

/*
 * Plain holder for a message user's optional nickname and avatar string.
 */
package com.yy.mobile.plugin.dreamerchannel.core.newmessage.bean

import androidx.annotation.Keep

@Keep
class NewMsgUser(val nick: String?, val avatar: String?)

/*
 * Holds an audio-effect query reply. list stays null and status stays -1 until they are filled in.
 */
package com.yy.common.livebgm.bean

import androidx.annotation.Keep

import com.yy.mobile.util.DontProguardClass

@Keep
@DontProguardClass
class QueryAudioEffectResult {

    var list: List<AudioEffectInfo>? = null

    var status: Int = -1

    var msg: String = ""

    override fun toString(): String {
        return "QueryAudioEffectResult(data=$list) " + super.toString()
    }
}

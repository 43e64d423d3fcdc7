package com.yy.common.livebgm.bean

/** The state of the floating audio-effect widget; the status is the value kept in the table. */
enum class AudioEffectFloatWidgetState(val status: Int) {
    /**
     * The only state. Its stored status is 0.
     */
    CLOSE(0)
}

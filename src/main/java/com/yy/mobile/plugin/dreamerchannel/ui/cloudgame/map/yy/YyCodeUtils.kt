package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

object YyCodeUtils {
    val instance get() = this
    // flag sent first by sendMouseKeySingle -> flag sent 100 ms later
    val pressToReleaseFlagMap = mutableMapOf<Int, Int>(
        0x0001 to 0x0002,
        0x0010 to 0x0020,
        0x0004 to 0x0008
    )

    /**
     * Maps a button id (1, 2 or 4) to a flag, and gives the same values as getMousePressFlag.
     */
    val mousePressFlagMap = mutableMapOf<Int, Int>(
        1 to 0x0001,
        2 to 0x0004,
        4 to 0x0010,
    )

    val yyKeyCodes = mutableListOf(37, 38, 39, 40)

    fun isYyKeyCode(keyCode: Int): Boolean {
        return yyKeyCodes.contains(keyCode)
    }

    fun isMouseEvent(keyCode: Int): Boolean {
        return keyCode == 1 || keyCode == 2 || keyCode == 4
    }

    /**
     * Ids other than 1, 2 or 4 return -1, so callers should check isMouseEvent first.
     */
    fun getMouseReleaseFlag(id: Int): Int {
        return when (id) {
            1 -> 0x0002
            2 -> 0x0008
            4 -> 0x0020
            else -> -1
        }
    }

    fun getMousePressFlag(id: Int): Int {
        return when (id) {
            1 -> 0x0001
            2 -> 0x0004
            4 -> 0x0010
            else -> -1
        }
    }
}

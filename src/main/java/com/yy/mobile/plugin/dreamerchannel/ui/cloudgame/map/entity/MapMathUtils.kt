/*
 * Maps a button style code to a fixed width and height. The Small, Medium and Big styles share one
 * square size from getButtonSize, while the other styles set each axis on its own.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity

object MapMathUtils {
    /**
     * Yields the singleton object itself.
     */
    val instance get() = this


    /**
     * Unknown codes fall back to the Small size of 70.
     */
    fun getButtonSize(btnStyleType: Int): Int {
        return when (btnStyleType) {
            BtnStyleType.Small.type -> 70
            BtnStyleType.Medium.type -> 90
            BtnStyleType.Big.type -> 120
            else -> 70
        }
    }

    /**
     * For Small, Medium and Big the width equals the height from getButtonSize. MouseType is wide
     * and flat at 118 by 28, and unknown codes get 60.
     */
    fun getStyleWidth(btnStyleType: Int): Float {
        return when (btnStyleType) {
            BtnStyleType.Small.type, BtnStyleType.Medium.type, BtnStyleType.Big.type -> getButtonSize(btnStyleType).toFloat()
            BtnStyleType.Rocket.type -> 150.toFloat()
            BtnStyleType.MouseType.type -> 118.toFloat()
            BtnStyleType.RocketDirection.type -> 150.toFloat()
            else -> 60.toFloat()
        }
    }

    /**
     * Must stay in step with getStyleWidth; for example, MouseType gives 118 wide there and 28
     * high here.
     */
    fun getStyleHeight(btnStyleType: Int): Float {
        return when (btnStyleType) {
            BtnStyleType.Small.type, BtnStyleType.Medium.type, BtnStyleType.Big.type -> getButtonSize(btnStyleType).toFloat()
            BtnStyleType.Rocket.type -> 150.toFloat()
            BtnStyleType.MouseType.type -> 28.toFloat()
            BtnStyleType.RocketDirection.type -> 150.toFloat()
            else -> 60.toFloat()
        }
    }
}

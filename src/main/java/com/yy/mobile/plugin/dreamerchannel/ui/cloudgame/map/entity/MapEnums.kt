// The values of the key layouts (the game's key layout data holds them) and of the cloud-game screen's states.
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity

/** Which keys show: the game's layout, the user's own layout, the user's layout being dragged, or none. */
enum class KeyMode(val mode: Int) {
    /**
     * The numbers are the values stored in the key layout data, so they must not be renumbered.
     */
    Default(0), CustomeKey(1), KeyEdit(2), Hide(3);

    companion object {
        /** The key mode of a value; Default for a value no mode has. */
        @JvmStatic
        fun fromMode(mode: Int): KeyMode = values().firstOrNull { it.mode == mode } ?: Default
    }
}

/** Which cloud-game service streams the game: the plug-in's own, or Tencent's. */
enum class SteamType(val type: Int) {
    /**
     * These are the values passed under "steam_from".
     */
    YySteam(1), TencentSteam(2)
}

/** A key's look: a round key of three sizes, the joystick, the mouse-button selector, the direction pad. */
enum class BtnStyleType(val type: Int) {
    /**
     * Each number here matches the value the key layout data holds for that style.
     */
    Small(1), Medium(2), Big(3), Rocket(4), MouseType(5), RocketDirection(6)
}

/** The mouse button that a tap presses in click mode. */
enum class Mousetype(val type: Int) {
    /**
     * MouseNone (0) means a tap presses no button.
     */
    MouseNone(0), MouseTypeLeft(1), MouseTypeRight(2)
}

/** Whether a mouse move is by a distance or to a point. */
enum class MoveLocType(val type: Int) {
    RelativeType(1), AbsoluteType(2)
}

/** How a key is pressed: a tap (down, then up), held while touched, or latched by a tap. */
enum class PressType(val pressType: Int) {
    /**
     * These values come from the key layout data; PressType.Click is ButtonEntity's default.
     */
    Click(1), LongPress(2), StatePress(3)
}

/** Whether a key shows its text or its icon. */
enum class ContType(val type: Int) {
    Text(1), Pic(2)
}

/** What a key layout drives. */
enum class ControllerType(val type: Int) {
    Keyboard(1)
}

/** What happened to a key of the user's layout. */
enum class ButtonEntityNoticeType {
    Change
}

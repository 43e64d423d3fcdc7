package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity

import java.io.Serializable

/** A key layout: its keys, the mouse mode it starts in and what it drives (ControllerType). */
data class KeyEntity(
    val buttons: List<ButtonEntity> = emptyList(),
    val mouseMode: Int = MouseMode.Click.mode,
    val controller: Int = ControllerType.Keyboard.type
) : Serializable

/**
 * One key of a layout: its key codes (Windows virtual keys; 1, 2, 4 the mouse buttons), its text or
 * icon, its place in percent of the screen (none: the middle), its look, how it is pressed and, in
 * the user's layout, its size (base width x multiple, in dp).
 */
data class ButtonEntity(
    val mean: List<Int> = emptyList(),
    val text: String? = null,
    val icon: String? = null,
    var pos: List<Float> = emptyList(),
    val btnStyleType: Int = BtnStyleType.Small.type,
    val pressType: Int = PressType.Click.pressType,
    val contType: Int = ContType.Text.type,
    val baseWidth: Float = 0f,
    val multiple: Float = 1f
) : Serializable

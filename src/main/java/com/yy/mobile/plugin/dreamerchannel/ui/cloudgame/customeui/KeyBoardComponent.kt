/*
 * Turns typing in an EditText into key taps for the cloud game. Each text change sends the
 * inserted characters that have a virtual key, then one backspace for each character the change
 * removed beyond what it inserted. tap sends a press and an immediate release to the activity's
 * Tencent game view for the Tencent steam type, and a single key through YYGameController
 * otherwise.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.customeui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.SteamType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.ITencentGameView
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.YYGameController
import com.yy.peiwan.baseui.BasePopupComponent

/**
 * The soft keyboard for the game: each letter, digit or space typed goes to the game as a tap of its
 * key (Windows virtual key), each character deleted as a tap of backspace.
 */
class KeyBoardComponent : BasePopupComponent() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_key_board, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments are present but have no steam_from, getInt gives 0, which is not the
        // Tencent type, so taps go through YYGameController.
        val steamType = arguments?.getInt("steam_from") ?: SteamType.YySteam.type
        view.findViewById<EditText>(R.id.keyboard_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typing "a" gives virtual key 65 (its upper case); a comma maps to 0 and is
                // dropped.
                s.subSequence(start, start + count).map { virtualKey(it) }.filter { it > 0 }.forEach { tap(steamType, it) }
                // Deleting one character arrives as before 1, count 0 and taps backspace once;
                // when count is not below before, repeat runs zero times.
                repeat(before - count) { tap(steamType, VK_BACK) }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        view.findViewById<View>(R.id.keyboard_close).setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun tap(steamType: Int, key: Int) {
        if (steamType == SteamType.TencentSteam.type) {
            (activity as? ITencentGameView)?.apply {
                setKeyPressed(key, true)
                setKeyPressed(key, false)
            }
        } else {
            YYGameController.sendKeyboardSingle(key)
        }
    }

    companion object {
        private const val VK_BACK = 8

        /** A letter's, digit's or space's virtual key; 0 for other characters. */
        private fun virtualKey(c: Char): Int = when (c) {
            in 'a'..'z' -> c.uppercaseChar().code
            in 'A'..'Z', in '0'..'9', ' ' -> c.code
            else -> 0
        }
    }
}

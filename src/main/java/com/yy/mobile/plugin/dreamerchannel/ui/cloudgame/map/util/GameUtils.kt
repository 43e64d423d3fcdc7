package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.garvato.core.CoreFactory
import com.google.gson.Gson
import com.yy.core.cloudgame.bean.EnterCloudGameArgs
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.KeyEntity
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.KeyMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode
import com.yy.mobile.util.log.Logger

/**
 * The cloud-game screen's shared state: its main-thread handler, the mouse and key modes in force, the
 * keys' alpha, the settings' switch, the click clock, the entered game's key layout (with the mouse mode
 * picked in it), and per game (kept in the app's preferences) the mouse sensitivity, and whether the
 * Tencent join tip showed.
 */
object GameUtils {

    private const val TAG = "GameUtils"
    private const val DEFAULT_SENSITIVITY = 2.5f

    @JvmStatic
    val instance: GameUtils
        get() = this

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** The keys' alpha (0..1). */
    @JvmField
    val viewAlpha = ViewAlpha()

    class ViewAlpha {
        private var alpha = 1.0f

        fun getAlpha() = alpha

        fun setAlpha(alpha: Float) {
            this.alpha = alpha
        }
    }

    /**
     * -1 means the user picked nothing in this game, so getMouseMode falls back to the layout's
     * mode.
     */
    private var mouseMode = -1
    private var keyMode = KeyMode.Default.mode
    private var twoPointerEnabled = false
    private var intentCountDownIng = false
    private var lastClickTime = 0L
    private var keyArgs: EnterCloudGameArgs? = null
    private var keyInfo: KeyEntity? = null

    fun getDreamerGameHandler() = handler

    fun getMainHandler() = handler

    private fun prefs(): SharedPreferences =
        BasicConfig.getInstance().appContext.getSharedPreferences("cloud_game", Context.MODE_PRIVATE)

    /** True the first time only: the Tencent game's join tip shows once. */
    fun isShowTenFirstTip(): Boolean {
        if (prefs().getBoolean("ten_first_tip_shown", false)) {
            return false
        }
        prefs().edit().putBoolean("ten_first_tip_shown", true).apply()
        return true
    }

    fun setIsIntentCountDownIngFlag(countingDown: Boolean) {
        intentCountDownIng = countingDown
    }

    /** The mode that a layout's value stands for (Click for a value no mode has). */
    fun convertMouseMode(value: Int): Int = MouseMode.fromValue(value).mode

    /** The mouse mode in force: the one the user picked in this game, else the layout's. */
    fun getMouseMode(layoutMode: Int): Int = if (mouseMode >= 0) mouseMode else layoutMode

    /**
     * With no layout, or no mouse mode in it, the mode is Click.
     */
    fun getMouseMode(keyEntity: KeyEntity?): Int = getMouseMode(convertMouseMode(keyEntity?.mouseMode ?: MouseMode.Click.mode))

    fun setMouseMode(mode: Int) {
        mouseMode = mode
    }

    /** Keeps the mode the user picked in the entered game's key layout, so each rebuild of the keys takes it. */
    fun applyMouseMode(mode: Int, gameId: Long) {
        Logger.info(TAG, "mouse mode $mode for game $gameId")
        // The copy keeps the layout's other fields. If no layout has been read, keyInfo stays null
        // and the mode is not kept. gameId is only logged.
        keyInfo = keyInfo?.copy(mouseMode = mode)
    }

    /** The mouse mode after this one, in MouseMode's order (the last one wraps round to the first). */
    fun nextMouseMode(mode: Int): Int = MouseMode.values().let { it[(MouseMode.fromValue(mode).ordinal + 1) % it.size].mode }

    /**
     * Each game id has its own key; a game reads 2.5 until a sensitivity is saved for it.
     */
    fun getSensitivity(gameId: Long): Float = prefs().getFloat("sensitivity_$gameId", DEFAULT_SENSITIVITY)

    fun saveSensitivity(sensitivity: Float, gameId: Long) {
        prefs().edit().putFloat("sensitivity_$gameId", sensitivity).apply()
    }

    /** The settings' switch: two fingers switch the mouse mode. */
    fun setTwoPointerEnabled(enabled: Boolean) {
        twoPointerEnabled = enabled
    }

    fun isTwoPointerEnabled() = twoPointerEnabled

    /** A touch that starts outside the (square) key is none of the key's. */
    fun isInvalidClick(x: Float, y: Float, width: Int, e: MotionEvent): Boolean =
        e.actionMasked == MotionEvent.ACTION_DOWN && (x < 0 || y < 0 || x > width || y > width)

    /** A key was pressed: the click clock starts. */
    fun startClickClock() {
        lastClickTime = SystemClock.elapsedRealtime()
    }

    fun startPress() = startClickClock()

    fun startRockerShake() = startClickClock()

    /** Whether less than ms passed since the last click; if not, this one starts the clock. */
    fun isClickTooFast(ms: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A clock at 0 (a new game, or no click yet) never counts as too fast. Example with ms
        // 300: after a click at 1000, a click at 1200 is too fast and leaves the clock at 1000;
        // one at 1400 is not and moves the clock to 1400.
        if (lastClickTime in 1..now && now - lastClickTime < ms) {
            return true
        }
        lastClickTime = now
        return false
    }

    fun applyAlpha(alpha: Float, views: List<View>?, buttons: List<View>?) {
        viewAlpha.setAlpha(alpha)
        views?.forEach { it.alpha = alpha }
        buttons?.forEach { it.alpha = alpha }
    }

    /**
     * The entered game's key layout (read once per entered game, so the user's moves stay in it); a new
     * game starts in its layout's mouse mode, with no click yet.
     */
    fun getCurrentKeyInfo(): KeyEntity? {
        val args = CoreFactory.getCore(ICloudGameCore::class.java).getEnterCloudGameArgs()
        // The args are compared by identity. Only a new args object rereads the layout and drops
        // the user's mode pick and the click clock; the same object keeps the user's changes.
        if (args !== keyArgs) {
            keyArgs = args
            mouseMode = -1
            lastClickTime = 0L
            // No key config leaves the layout null.
            keyInfo = args?.keyConfig?.let { Gson().fromJson(it, KeyEntity::class.java) }
        }
        return keyInfo
    }

    /** The layout's views take the keys' alpha. */
    fun restoreViewAlpha(keyInfo: KeyEntity?, buttons: MutableList<View>, views: MutableList<View>) {
        Logger.debug(TAG, "bindViews ${keyInfo?.buttons?.size} keys")
        applyAlpha(viewAlpha.getAlpha(), views, buttons)
    }

    fun setKeyMode(mode: Int) {
        keyMode = mode
    }

    /** The icon of the layout's key that presses this key code. */
    fun getImagePath(keyCode: Int): String? =
        getCurrentKeyInfo()?.buttons?.firstOrNull { it.mean.firstOrNull() == keyCode && it.icon != null }?.icon
}

/*
 * Turns joystick (RockerView) movement into key presses for the running cloud game. On each
 * direction change it releases the keys remembered from the previous direction that the new one
 * lacks, presses the new keys, then stores them in KeyCreateUtils' rocketKeys or
 * rocketDirectionKeys list, chosen by btnStyle. Tencent games get presses through the context cast
 * to ITencentGameView, YY games through YYGameController; other steam types send no keys but still
 * update the stored list. onFinish releases all keys.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate

import android.content.Context

import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.BtnStyleType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.SteamType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.inter.ITencentGameView
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.YYGameController
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy.YyCodeUtils
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.utils.RockerView
import com.yy.mobile.util.log.Logger

class KeyCreateShakeListener : RockerView.OnShakeListener {
    /**
     * Selects which remembered key list is used; a value that is neither Rocket nor
     * RocketDirection skips the release loops and never updates either list.
     */
    private var btnStyle = 0
    private var steamType = 0
    private var context: Context? = null

    constructor(btnStyle: Int, steamType: Int, context: Context?) {
        this.btnStyle = btnStyle
        this.steamType = steamType
        this.context = context
    }

    override fun onStart() {
        Logger.info("KeyCreateUtils", "setOnShakeListener onStart")
        GameUtils.instance.startRockerShake()
    }

    override fun onDirection(direction: RockerView.Direction) {
        /**
         * 根据方向和按钮式样获取对应的按钮
         */
        Logger.info("KeyCreateUtils", "setOnShakeListener direction =$direction")
        // Keys for the new direction; a value of -1 among them means no key, and releases every
        // key of the joystick or pad instead of a press.
        val keyByDirection = KeyCreateUtils.instance.getKeysByDirection(direction, btnStyle)
        if (steamType == SteamType.TencentSteam.type) {
            // Fails if the context is null or does not implement ITencentGameView.
            val tencentView = context as ITencentGameView
            Logger.info("KeyCreateUtils", "keyByDirection= $keyByDirection")
            if (btnStyle == BtnStyleType.Rocket.type) {
                // Example: remembered keys [A, W], new keys [W, D]: A is released, W is not, then
                // W and D are both pressed.
                for (it in KeyCreateUtils.instance.rocketKeys()) {
                    val result = keyByDirection.contains(it)
                    Logger.info("KeyCreateUtils", "contains= $result  it= $it")
                    if (!result) {
                        tencentView.setKeyPressed(it, false)
                    }
                }
            } else if (btnStyle == BtnStyleType.RocketDirection.type) {
                for (it in KeyCreateUtils.instance.rocketDirectionKeys()) {
                    val result = keyByDirection.contains(it)
                    Logger.info("KeyCreateUtils", "contains= $result  it= $it")
                    if (!result) {
                        tencentView.setKeyPressed(it, false)
                    }
                }
            }
            // Keys are handled in list order; every key of the new direction is pressed, including
            // ones already held.
            for (it in keyByDirection) {
                if (it == -1){
                    KeyCreateUtils.instance.releaseRockerKeys(context, steamType, btnStyle)
                } else {
                    tencentView.setKeyPressed(it, true)
                }
            }
        } else if (steamType == SteamType.YySteam.type) {
            val yyCodeUtils: YyCodeUtils = YyCodeUtils.instance
            if (btnStyle == BtnStyleType.Rocket.type) {
                for (it in KeyCreateUtils.instance.rocketKeys()) {
                    val result = keyByDirection.contains(it)
                    Logger.info("KeyCreateUtils", "contains= $result  it= $it")
                    if (!result) {
                        // YY key codes are released with sendRawKey(key, 3) and other codes with
                        // keyUp; the press loop below pairs them with sendKeyEvent(key, 2) and
                        // keyDown.
                        if (yyCodeUtils.isYyKeyCode(it)) {
                            YYGameController.instance.sendRawKey(it, 3)
                        } else {
                            YYGameController.instance.keyUp(it)
                        }
                    }
                }
            } else if (btnStyle == BtnStyleType.RocketDirection.type) {
                for (it in KeyCreateUtils.instance.rocketDirectionKeys()) {
                    val result = keyByDirection.contains(it)
                    Logger.info("KeyCreateUtils", "contains= $result  it= $it")
                    if (!result) {
                        if (yyCodeUtils.isYyKeyCode(it)) {
                            YYGameController.instance.sendRawKey(it, 3)
                        } else {
                            YYGameController.instance.keyUp(it)
                        }
                    }
                }
            }

            for (i in keyByDirection) {
                if (i == -1){
                    KeyCreateUtils.instance.releaseRockerKeys(context, steamType, btnStyle)
                } else {
                    if (yyCodeUtils.isYyKeyCode(i)) {
                        YYGameController.instance.sendKeyEvent(i, 2)
                    } else {
                        YYGameController.instance.keyDown(i)
                    }
                }
            }
        }
        // The stored list is replaced only after all key calls, so the release loops above compare
        // against the previous direction; clearing first stops stale keys from staying in the
        // list.
        if (btnStyle == BtnStyleType.Rocket.type) {
            KeyCreateUtils.instance.rocketKeys().clear()
            KeyCreateUtils.instance.rocketKeys().addAll(keyByDirection)
        } else if (btnStyle == BtnStyleType.RocketDirection.type) {
            KeyCreateUtils.instance.rocketDirectionKeys().clear()
            KeyCreateUtils.instance.rocketDirectionKeys().addAll(keyByDirection)
        }
    }

    override fun onFinish() {
        Logger.info("KeyCreateUtils", "setOnShakeListener onFinish")
        // When the shake ends, every key of the joystick or pad is released
        // (KeyCreateUtils.releaseRockerKeys), not only the held ones.
        KeyCreateUtils.instance.releaseRockerKeys(context, steamType, btnStyle)
    }
}

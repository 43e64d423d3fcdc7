/*
 * Turns a tap on an on-screen key into one-shot input for the cloud game. On DOWN the key shows
 * its pressed background, and its keyCodes go to YYGameController as mouse presses, wheel steps or
 * key presses. A lone code 5 opens the KeyBoardComponent fragment instead, and a first code of 20
 * toggles caps lock in YyCreateUtil. After a send, the click clock starts and
 * SingleClickResetRunnable restores the normal background 50 ms later; UP also restores it.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.yy

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import com.yy.mobile.plugin.dreamerchannel.R
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.customeui.KeyBoardComponent
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.SteamType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.util.GameUtils
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.ViewUtils

/**
 * 单次点击的事件(点一下之后就恢复原样)
 */
 class SingleClickTouchListener constructor(private val keyCodes : List<Number>) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        Logger.infoFormat("YyCreateUtil", "yy singleClick event.action:%d ,event.actionMasked:%d",  event.action, event.actionMasked)
        // This compares event.action, not actionMasked, so only the first finger's DOWN sends
        // input; POINTER_DOWN and MOVE skip both branches and just return true.
        if (event.action == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(R.drawable.btn_press_bg)


            // 展开键盘
            if (keyCodes.size == 1 && keyCodes[0].toInt() == 5) {
                Logger.info("YyCreateUtil", "进如keycode特殊模式")
                // The fragment opens only when the view's context is a FragmentActivity; otherwise
                // nothing opens, but the clock and the delayed reset still run.
                if (view.context is FragmentActivity) {
                    val args = Bundle()
                    args.putInt("steam_from", SteamType.YySteam.type)
                    ViewUtils.showFragment(view.context as FragmentActivity, (view.context as FragmentActivity).supportFragmentManager, args, KeyBoardComponent::class.java, "KeyBoardComponent")
                }
            }
            // 20: 大写锁定
            else if (event.action == MotionEvent.ACTION_DOWN && keyCodes[0].toInt() == 20) {
                // capsLockState flips between 0 and 1, with any non-zero value becoming 0, and the
                // new state is sent as a sync for key 20.
                YyCreateUtil.capsLockState = if (YyCreateUtil.capsLockState.toInt() == 0)  1 else 0
                YYGameController.sendSyncKeyState(20, YyCreateUtil.capsLockState)
                Logger.info("YyCreateUtil", "caplock mCurrentCapState=${YyCreateUtil.capsLockState}")
            } else {
                val x = event.x
                val y = event.y
                val width = view.width

                // A click judged invalid restores the normal background and returns early, so
                // neither the click clock nor the delayed reset runs.
                if (GameUtils.isInvalidClick(x, y, width, event)) {
                    Logger.info("YyCreateUtil", "无效点击 x = $x y=$y width = $width")
                    view.setBackgroundResource(R.drawable.btn_normal_bg)
                    return true
                }

                // Codes are sent one at a time in list order; for example [1, 33] sends the mapped
                // mouse press for 1, then a wheel step of 250.
                keyCodes.forEach {
                    when (val keyCode = it.toInt()) {
                        1 -> {
                            // Mouse buttons 1, 2 and 4 are sent only if mousePressFlagMap maps them;
                            // unmapped ones are dropped.
                            val mouseFlag = YyCodeUtils.mousePressFlagMap[keyCode]
                            Logger.info("YyCreateUtil", "singleClick 转换后keyCode= $mouseFlag  转换前it= ${keyCode} ")
                            mouseFlag?.let {
                                YYGameController.sendMouseKeySingle(mouseFlag)
                            }
                        }

                        2 -> {
                            val mouseFlag = YyCodeUtils.mousePressFlagMap[keyCode]
                            Logger.info("YyCreateUtil", "singleClick 转换后keyCode= $mouseFlag  转换前it= ${keyCode} ")
                            mouseFlag?.let {
                                YYGameController.sendMouseKeySingle(mouseFlag)
                            }
                        }
                        4 -> {
                            val mouseFlag = YyCodeUtils.mousePressFlagMap[keyCode]
                            Logger.info("YyCreateUtil", "singleClick 转换后keyCode= $mouseFlag  转换前it= ${keyCode} ")
                            mouseFlag?.let {
                                YYGameController.sendMouseKeySingle(mouseFlag)
                            }
                        }
                        33 -> {
                            //滚轮向下
                            YYGameController.sendMouseWheel(250)
                        }
                        34 -> {
                            //滚轮向上
                            YYGameController.sendMouseWheel(-250)
                        }
                        else -> {
                            // Any code not matched above goes to sendKeyboardSingle unchanged.
                            YYGameController.sendKeyboardSingle(keyCode)
                        }
                    }

                }

            }
            GameUtils.startClickClock()
            // The pressed background lasts about 50 ms even while the finger stays down, because
            // the runnable resets it without waiting for UP.
            GameUtils.getMainHandler().postDelayed(SingleClickResetRunnable(view), 50)
        } else if (event.action == MotionEvent.ACTION_UP) {
            view.setBackgroundResource(R.drawable.btn_normal_bg)
        }

        return true
    }

}

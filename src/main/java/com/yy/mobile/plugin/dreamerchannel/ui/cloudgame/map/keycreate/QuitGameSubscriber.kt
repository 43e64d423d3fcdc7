/*
 * On a quit-game result with code 0, empties KeyCreateUtils' mouse view and button lists and
 * disposes its subscriptions; any other result code leaves all of them as they are.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.keycreate

import com.yy.core.cloudgamequeue.eventargs.QuitGameResEvent
import com.yy.mobile.util.log.Logger

import io.reactivex.functions.Consumer

/**
 * 退出游戏-listener
 */
class QuitGameSubscriber : Consumer<QuitGameResEvent> {
    override fun accept(it: QuitGameResEvent) {
        Logger.debug("KeyCreateUtils", "QuitGameResEvent result==" + it.result + "   gameid=" + it.gameId + " msg= " + it.msg + "  ")
        if (it.result == 0) {
            KeyCreateUtils.instance.mouseViewList().clear()
            KeyCreateUtils.instance.buttonList().clear()
            for (disposable in KeyCreateUtils.instance.disposables()) {
                // Entries already disposed are skipped, and the list is emptied afterwards so no
                // entry is disposed twice.
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }
            }
            KeyCreateUtils.instance.disposables().clear()
        }
    }
}

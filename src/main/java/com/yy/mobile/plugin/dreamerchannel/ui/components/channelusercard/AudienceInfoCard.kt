/*
 * Builds the bottom action buttons of the user card shown for an audience member. On the viewer's
 * own card it adds a leave-seat action, but only while that user is on mic, and then a
 * personal-page action. For another user it asks the user core whether chat is allowed. The answer
 * arrives on the main thread, adds a chat action when allowed, and then the personal-page action.
 * The query's Disposable is handed to addDisposable.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelusercard

import android.app.Activity
import android.view.View
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.garvato.core.CoreManager
import com.garvato.core.user.IUserCore
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 *
 * 描    述：观众信息
 */
class AudienceInfoCard : FastDateChannelUserCard() {

    companion object {
        const val TAG = "AudienceInfoCard"
    }

    override fun initSubViews(view: View) {
        if (isSelf) {
            // The on-mic state is read once, when the buttons are built, so the leave-seat action
            // does not appear or disappear if the seat changes while the card is open.
            if (CoreManager.getCore(IFastDateCore::class.java).isUserOnMic(userId)) {
                addBottomAction("下座").setOnClickListener {
                    // The current sid goes into the statistics event as a string property.
                    CoreManager.getHiidoStatisticCore().reportEventWithProperties("10202", "0017", mutableMapOf("sid" to RoomCore.getInstance().getCurrentSid().toString()))
                    showLeaveOrRemoveSeatDialog()
                }
            }
            addBottomAction("个人主页").setOnClickListener {
                dismissAllowingStateLoss()
                // The cast assumes mContext is an Activity; any other Context throws
                // ClassCastException.
                val navigation = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                navigation.toPersonalPage(mContext as Activity, userId)
            }
        } else {
            //是否可聊天
            addDisposable(CoreManager.getCore(IUserCore::class.java)
                    .canChat(userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Logger.info(TAG, "->canChat $it")
                        if (it) {
                            addBottomAction("聊天").setOnClickListener {
                                dismissAllowingStateLoss()
                                val navigation = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                                navigation.toChat(mContext as Activity, userId, 4)
                            }
                        }
                        // The profile button is added after the chat button, so chat, when
                        // present, comes first in the row.
                        bindProfileButton()
                    }, {
                        Logger.info(TAG, "->canChat error $it")
                        // The error may arrive after the card has been detached, so buttons are
                        // added only while it is still attached. The try/catch keeps a failure
                        // here from escaping the error callback.
                        if (isAdded) {
                            try {
                                bindProfileButton()
                            } catch (e: Throwable) {
                                Logger.error(TAG, e.toString())
                            }

                        }
                    })
            )

        }
    }

    private fun bindProfileButton() {
        addBottomAction("个人主页").setOnClickListener {
            dismissAllowingStateLoss()
            val navigation = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
            navigation.toPersonalPage(mContext as Activity, userId)
        }
    }

    /**
     * Loaded user info only produces a log line; it is not shown on the card.
     */
    override fun onUserInfoLoaded(t: ZyUserInfo) {
        Logger.info(TAG, "->onUserInfoFetched $userId")
    }

}

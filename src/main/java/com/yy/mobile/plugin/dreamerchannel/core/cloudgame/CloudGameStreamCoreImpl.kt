/*
 * Forwards each stream call to the UserStreamManager singleton and keeps no state of its own, so
 * starting and stopping the pull and adding or removing listeners all act on that one manager.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.core.base.BaseApiImpl
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameStreamCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.stream.UserStreamManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.listener.LiveStreamListener
import com.yy.yylivekit.model.LiveInfo

/** The cloud game's stream, handed on to the host's stream manager; the video size is the stream's. */
@DartsRegister(dependent = ICloudGameStreamCore::class)
class CloudGameStreamCoreImpl : BaseApiImpl(), ICloudGameStreamCore {

    /**
     * Uses only the first LiveInfo: a 1280x720 stream gives (1280, 720), and an empty list gives
     * (0, 0).
     */
    override fun getVideoSize(): Pair<Int, Int> =
        getLiveInfoList().firstOrNull()?.let { Pair(it.width, it.height) } ?: Pair(0, 0)

    override fun startCloudGamePull(topSid: Long, subSid: Long, anchorUid: Long) {
        UserStreamManager.getInstance().startPull(topSid, subSid, anchorUid)
    }

    override fun stopCloudGamePull() {
        UserStreamManager.getInstance().stopPull()
    }

    override fun addLiveStreamListener(listener: LiveStreamListener) {
        UserStreamManager.getInstance().addLiveStreamListener(listener)
    }

    override fun removeLiveStreamListener(listener: LiveStreamListener) {
        UserStreamManager.getInstance().removeLiveStreamListener(listener)
    }

    /**
     * Read from the manager on each call, so getVideoSize always sees the current list.
     */
    override fun getLiveInfoList(): List<LiveInfo> = UserStreamManager.getInstance().getLiveInfoList()
}

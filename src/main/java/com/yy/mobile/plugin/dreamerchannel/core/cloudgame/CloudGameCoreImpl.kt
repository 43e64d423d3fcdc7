/*
 * Holds the cloud-game session: the entered game's args, the video quality and the key mode. The
 * getters that read the args return null, false or 0 until setEnterCloudGameArgs hands over a
 * game. sendVideoQualityReq is the path by which the quality arrives: a successful answer passes
 * through setVideoQuality, which posts VideoQualityBroadcastEventArgs only when the value changes.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.core.base.BaseApiImpl
import com.yy.core.cloudgame.bean.EnterCloudGameArgs
import com.yy.core.yyp.smart.ParamEntity
import com.yy.core.yyp.smart.SmartFlyperDelegate
import com.yy.core.yyp.smart.WrapperMethod
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.VideoQualityBroadcastEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.inter.ICloudGameCore
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.KeyMode
import io.reactivex.dwm

/**
 * The cloud-game session core: the entered game, its cloud, its video quality (asked of the room
 * server, module 6188, the request's type as its uri) and the key mode shown.
 */
@DartsRegister(dependent = ICloudGameCore::class)
class CloudGameCoreImpl : BaseApiImpl(), ICloudGameCore {

    private var enterCloudGameArgs: EnterCloudGameArgs? = null
    private var videoQuality = 0
    private var keyMode = KeyMode.Default

    override fun getEnterCloudGameArgs(): EnterCloudGameArgs? = enterCloudGameArgs

    override fun getCurrentGameInfo(): EnterCloudGameArgs? = enterCloudGameArgs

    override fun setEnterCloudGameArgs(args: EnterCloudGameArgs?) {
        enterCloudGameArgs = args
    }

    /**
     * With no args the left side is null, which equals neither 1 nor 2, so both cloud checks are
     * false.
     */
    override fun isYYCloudGame(): Boolean = enterCloudGameArgs?.cloudType == 1

    override fun isTencentCloudGame(): Boolean = enterCloudGameArgs?.cloudType == 2

    override fun isAvailable(): Boolean = enterCloudGameArgs != null

    /**
     * A game without gameProp, or with id 0, is not enabled.
     */
    override fun isGameEnabled(): Boolean = getGameId() > 0

    @Suppress("UNCHECKED_CAST")
    override fun sendVideoQualityReq(type: Int): dwm<CloudGameProtocols.VideoQualityRsp> {
        val wrapper = WrapperMethod()
        wrapper.methodType = 1
        wrapper.module = 6188
        // The same type value is given for both request and response.
        wrapper.request = type
        wrapper.response = type
        wrapper.clazz = CloudGameProtocols.VideoQualityRsp::class.java
        wrapper.paramEntitys = arrayOf(ParamEntity(0, "topSid"), ParamEntity(0, "type"))
        // topSid comes from the game host's properties; a missing or non-numeric value such as
        // "abc" sends 0. The two params follow the order of paramEntitys.
        wrapper.params = arrayOf(enterCloudGameArgs?.gameHost?.hostProp?.get("topSid")?.toLongOrNull() ?: 0L, type)
        val answers = SmartFlyperDelegate.execute(wrapper) as dwm<CloudGameProtocols.VideoQualityRsp>
        // Only a successful answer with a positive quality is kept: result 0 with quality 3 sets
        // 3, while result 0 with quality 0 keeps the old value.
        return dwm(answers.doOnNext { if (it.getResult() == 0 && it.quality > 0) setVideoQuality(it.quality) })
    }

    override fun getVideoQuality(): Int = videoQuality

    override fun setVideoQuality(quality: Int) {
        // An equal value posts nothing, so listeners hear only real changes.
        if (quality != videoQuality) {
            videoQuality = quality
            EventCenter.getDefault().post(VideoQualityBroadcastEventArgs())
        }
    }

    override fun getMicAbility(): Int = hostProp("micAbility")

    override fun getAnchorAbility(): Int = hostProp("anchorAbility")

    /**
     * Missing args, host, properties or key, or a non-integer value, all read as 0.
     */
    private fun hostProp(key: String): Int =
        enterCloudGameArgs?.gameHost?.hostProp?.get(key)?.toIntOrNull() ?: 0

    override fun getKeyMode(): KeyMode = keyMode

    override fun setKeyMode(keyMode: KeyMode) {
        this.keyMode = keyMode
    }

    override fun getGameId(): Long = enterCloudGameArgs?.gameProp?.gameId ?: 0L

    override fun getCurrentGameId(): Long = getGameId()
}

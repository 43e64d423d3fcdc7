package com.yy.mobile.plugin.dreamerchannel.core.cloudgame

import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.GameRttTimeChangeEventArgs
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs.YYKeyEventRttDelayNoticeArgs
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event.AckEvent
import com.yy.mobile.util.log.Logger
import io.reactivex.disposables.Disposable
import java.util.ArrayDeque

/**
 * The round trip of the game's input: each input's send time waits for the game server's ack
 * (AckEvent), oldest first. Each round trip is posted; the first one slower than [SLOW_RTT] ms of an
 * anchor's video tells of the slow network.
 */
object GameRttTimeCore {

    private const val TAG = "GameRttTimeCore"
    const val SLOW_RTT = 300L

    /**
     * Acks pair with sends strictly in order. An ack always takes the oldest send still waiting.
     */
    private val sendTimes = ArrayDeque<Long>()
    private var anchorUid = 0L
    private var noticed = false
    private var acks: Disposable? = null

    /** The video of this anchor starts: the clock starts anew. */
    @JvmStatic
    fun setAnchorUid(uid: Long) {
        Logger.info(TAG, "anchorUid=$uid")
        anchorUid = uid
        noticed = false
        synchronized(sendTimes) { sendTimes.clear() }
        // The old subscription is disposed first, so only one ack handler is live.
        acks?.dispose()
        acks = EventCenter.getDefault().register(AckEvent::class.java).aelv { onAck() }
    }

    @JvmStatic
    fun recordTimestamp(time: Long) {
        // Must be a System.currentTimeMillis value, since onAck subtracts it from that clock.
        synchronized(sendTimes) { sendTimes.addLast(time) }
    }

    private fun onAck() {
        // An ack with no send waiting is ignored.
        val sent = synchronized(sendTimes) { sendTimes.pollFirst() } ?: return
        val rtt = System.currentTimeMillis() - sent
        EventCenter.getDefault().post(GameRttTimeChangeEventArgs(rtt))
        // Only the first slow trip per anchor is told. For example, 350 ms is slow but 300 ms is
        // not. setAnchorUid resets this.
        if (rtt > SLOW_RTT && !noticed) {
            Logger.info(TAG, "slow rtt=$rtt anchorUid=$anchorUid")
            noticed = true
            EventCenter.getDefault().post(YYKeyEventRttDelayNoticeArgs())
        }
    }
}

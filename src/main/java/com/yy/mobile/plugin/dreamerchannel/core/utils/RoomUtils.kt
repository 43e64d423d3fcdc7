package com.yy.mobile.plugin.dreamerchannel.core.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.duowan.mobile.basemedia.api.template.DreamerTemplate
import com.garvato.core.CoreFactory
import com.yy.core.channel.ChannelState
import com.yy.core.room.IRoomV2Core
import com.yy.core.cloudgame.ICloudGameQueueCore
import com.yy.core.cloudgamequeue.GameState
import com.yy.core.room.SmallLiveInfo
import com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity.GameRoomDetailInfo
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.bean.FastDateRoomInfo
import java.io.File
import java.io.FileOutputStream

/** Room helpers of the plug-in. */
class RoomUtils {

    /** Whether the user plays the room's cloud game now (the host's game queue says so). */
    fun isPlayingGame(): Boolean =
        CoreFactory.getCore(ICloudGameQueueCore::class.java).getGameStatus()?.state == GameState.Gaming.value()

    /**
     * Null when the channel has no template id or no DreamerTemplate has that id; isPcRoom and
     * isMobileGameRoom are then false.
     */
    private val template: DreamerTemplate?
        get() = CoreFactory.getCore(IRoomV2Core::class.java).getCurrentChannelInfo().templateid
            ?.let { id -> DreamerTemplate.values().firstOrNull { it.tpl == id } }

    /** Whether the room's template is of the PC (cloud-game) scene. */
    val isPcRoom: Boolean
        get() = template?.sceneName == "PC"

    /**
     * Same as isPcRoom.
     */
    fun isPcGameRoom(): Boolean = isPcRoom

    /** Whether the user is in a room's channel now. */
    fun isInRoom(): Boolean = CoreFactory.getCore(IRoomV2Core::class.java).getChannelState() == ChannelState.In_Channel

    /** Whether the room's template is one of the game templates of the phone's scenes. */
    fun isMobileGameRoom(): Boolean = template in listOf(
        DreamerTemplate.TEMPLATE_GAME, DreamerTemplate.TEMPLATE_GAME_VOICE, DreamerTemplate.TEMPLATE_GAME_LIVE
    )

    companion object {
        private val instance = RoomUtils()

        @JvmStatic
        fun getInstance(): RoomUtils = instance

        /** The host's short description of a fast-date room: its ids, name and owner. */
        @JvmStatic
        fun toSmallLiveInfo(roomInfo: FastDateRoomInfo): SmallLiveInfo = SmallLiveInfo().apply {
            topSid = roomInfo.topSid
            subSid = roomInfo.subSid
            title = roomInfo.name
            // 0 when the room has no owner; the nick and avatar are then null.
            ownerUid = roomInfo.ow?.uid ?: 0
            ownerNick = roomInfo.ow?.nick
            ownerAvatar = roomInfo.ow?.avatar
        }

        /** The host's short description of a cloud-game room; none without the room's detail. */
        @JvmStatic
        fun toSmallLiveInfoFromGameRoom(detail: GameRoomDetailInfo?): SmallLiveInfo? = detail?.let {
            SmallLiveInfo().apply {
                topSid = it.topSid
                subSid = it.subSid
                title = it.name
                ownerUid = it.ow?.uid ?: 0
                ownerNick = it.ow?.nick
                ownerAvatar = it.ow?.avatar
            }
        }

        /**
         * Saves the top [height] pixels of [view] (of the activity's window when there is no view) as a
         * PNG in the activity's cache folder and returns its path.
         */
        @JvmStatic
        fun takeScreenshot(activity: Activity?, view: View?, height: Int): String {
            // The activity is needed even when a view is given, because the file goes to its cache
            // folder; a null activity throws here or below.
            val shown = view ?: activity!!.window.decorView
            // createBitmap rejects a zero width or height, so a view not yet laid out gives a 1x1
            // image. The height is the smaller of the two: a 1920-pixel view with height 800 gives
            // 800 rows, and height 3000 gives 1920.
            val shot = Bitmap.createBitmap(shown.width.coerceAtLeast(1), minOf(shown.height, height).coerceAtLeast(1),
                Bitmap.Config.ARGB_8888)
            shown.draw(Canvas(shot))
            // The time in the name makes each shot a new file; nothing here deletes older ones.
            val file = File(activity!!.cacheDir, "screenshot_${System.currentTimeMillis()}.png")
            // PNG is lossless, so the quality of 100 has no effect. use closes the stream even if
            // compress throws.
            FileOutputStream(file).use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return file.path
        }
    }
}

// The cloud-game screen's bus events (EventCenter).
package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.event

import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.ButtonEntity
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.ButtonEntityNoticeType
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.KeyMode
import com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity.MouseMode

/** The game server's answer to mouse input: whether its cursor shows and where (in video pixels). */
data class AckEvent(val isMouseVisible: Boolean, val posX: Int, val posY: Int)

/** The game asks for the soft keyboard (newStatus: open). */
data class KeyboardNotice(val newStatus: Boolean)

/** The game's keyboard language was reset. */
class ResetLanEvent

/** The user picked a mouse mode. */
data class SwitchMouseModeEvent(val mouseMode: MouseMode)

/** The Tencent game asks for its first-join tip. */
class TenUiTipEvent

/** The user picked a key mode. */
data class KeyModeEvent(val keyMode: KeyMode)

/** The keys' alpha was changed (0..1). */
data class ViewAlphaSwitchEvent(val progress: Float)

/** The video's zoom takes (or gives back) the touches. */
data class CanTouchEvent(val canTouchEvent: Boolean)

/** The video's zoom is reset. */
class ScaleResetEvent

/** Input went to the game server. */
class SendKeyboardAndMouseEvent

/** A key of the user's layout changed (moved, ...); save tells whether it is to be kept. */
data class ButtonEntityChangeEvent(val buttonEntity: ButtonEntity, val type: ButtonEntityNoticeType, val save: Boolean)

package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.peiwan.baseui.BaseMainFragment

/** The mini room's slot of the game's screen (in the activity): the screen places it; it shows nothing of its own. */
class CloudGameRoomPopComponent : BaseMainFragment()

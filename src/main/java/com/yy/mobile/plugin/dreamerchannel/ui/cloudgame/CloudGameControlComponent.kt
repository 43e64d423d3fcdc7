package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame

import com.yy.peiwan.baseui.BaseMainFragment

/** The video controls' slot of the game's screen: the screen places it; it shows nothing of its own. */
class CloudGameControlComponent : BaseMainFragment()

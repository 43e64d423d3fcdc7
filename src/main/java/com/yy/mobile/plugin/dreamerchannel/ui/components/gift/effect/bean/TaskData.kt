package com.yy.mobile.plugin.dreamerchannel.ui.components.gift.effect.bean

/** An entry of the queue of gift effects and banners. */
interface TaskData

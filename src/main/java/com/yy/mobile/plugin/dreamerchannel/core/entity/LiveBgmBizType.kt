package com.yy.mobile.plugin.dreamerchannel.core.entity

/** The kind of room that the background-music panel plays in: the plug-in's two rooms. */
enum class LiveBgmBizType {
    /**
     * Only these two rooms; any other room has no kind here.
     */
    FAST_DATE, CLOUD_GAME
}

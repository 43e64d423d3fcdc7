package com.yy.common.livebgm.bean

/** How the background music plays on (kept as 0, 1, 2 in LastPlayMusicInfo). */
enum class MusicPlayMode {
    /**
     * Order matters: the ordinals 0, 1 and 2 are what is stored.
     */
    RANDOM, CIRCLE, SINGLE
}

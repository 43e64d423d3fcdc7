package com.yy.common.livebgm.bean

/** The edit state of an audio effect's shortcut slot. */
enum class AudioShortcutEditStatus {
    /**
     * The only value, so every slot's edit status is EMPTY.
     */
    EMPTY
}

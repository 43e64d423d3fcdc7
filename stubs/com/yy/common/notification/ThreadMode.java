package com.yy.common.notification;

/** Stand-in: the thread a core-client callback runs on. */
public enum ThreadMode {
    POSTING, UI
}

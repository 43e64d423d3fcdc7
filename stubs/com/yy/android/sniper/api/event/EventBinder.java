package com.yy.android.sniper.api.event;

/** Stand-in: binds an object's bus-event handlers to the event bus, and unbinds them. */
public interface EventBinder {

    void bindEvent(Object target);

    void unBindEvent();
}

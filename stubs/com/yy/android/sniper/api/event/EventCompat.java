package com.yy.android.sniper.api.event;

/** Stand-in: a class that binds and unbinds its own bus events. */
public interface EventCompat {

    void onEventBind();

    void onEventUnBind();
}

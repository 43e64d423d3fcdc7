/*
 * Enum singleton that creates one RxBus for this plugin once, passing PLUGIN_BUS_NAME, and returns
 * it from get().
 */
package com.yy.mobile.plugin.dreamerchannel;

import com.yy.mobile.RxBus;

public enum  PluginBus {
    INSTANCE;

    private final RxBus mActualPluginBus;

    public final static String PLUGIN_BUS_NAME = "plugin_dreamerchannel";

    PluginBus() {
        mActualPluginBus = RxBus.rac(0, PLUGIN_BUS_NAME);
    }

    public RxBus get() {
        return mActualPluginBus;
    }
}

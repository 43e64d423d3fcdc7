package com.yy.core.user.bean;

/** Stand-in for the host's decoration bean; the plug-in only carries its Data items. */
public class DecorationInfo {

    public static class Data {
    }
}

package com.yy.core.consts;

/** Stand-in for the host's constants: its help page (with its query string). */
public final class AppConsts {

    public static final String HELP_URL = "https://help.example/cloudgame/feedback?from=dreamer";

    private AppConsts() {
    }
}

package com.yy.common.Image;

/** Stand-in for the host's image options (nothing is fetched, so there are none to keep). */
public final class ImageConfig {

    private static final ImageConfig DEFAULT = new ImageConfig();

    public static ImageConfig defaultConfig() {
        return DEFAULT;
    }

    public static ImageConfig defaultImageConfig() {
        return DEFAULT;
    }

    public static ImageConfig portraitConfig() {
        return DEFAULT;
    }
}

package com.yy.common.Image;

import android.widget.ImageView;

import com.yy.mobile.imageloader.ImageLoader;

/** Stand-in for the host's other image loader; the same as ImageLoader (the placeholder shows). */
public final class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    public static ImageManager instance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView view, ImageConfig config, int placeholder, boolean animated) {
        ImageLoader.loadImage(view, url, placeholder);
    }
}

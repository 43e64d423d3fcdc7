package com.yy.mobile.imageloader;

import android.widget.ImageView;

/**
 * Stand-in for the host's image loader, which fetches nothing: the view shows the placeholder, and
 * its content description keeps the url asked for.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        if (view != null) {
            view.setImageResource(placeholder);
            view.setContentDescription(url);
        }
    }
}

package com.yy.mobile.imageloader;

import android.widget.ImageView;

/**
 * Stand-in for the host's image loader, which fetches nothing: the view shows the placeholder (a grey
 * one when none is given), and its content description keeps the url asked for.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        if (view != null) {
            if (placeholder > 0) {
                view.setImageResource(placeholder);
            } else {
                view.setImageDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.LTGRAY));
            }
            view.setContentDescription(url);
        }
    }
}

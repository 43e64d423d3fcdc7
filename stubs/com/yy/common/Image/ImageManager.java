package com.yy.common.Image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.yy.common.http.base.ResponseListener;
import com.yy.common.http.base.ResultCallback;

import com.yy.mobile.imageloader.ImageLoader;

/** Stand-in for the host's other image loader; the same as ImageLoader (the placeholder shows). */
public final class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    public static ImageManager instance() {
        return INSTANCE;
    }

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView view, ImageConfig config, int placeholder) {
        ImageLoader.loadImage(view, url, placeholder);
    }

    public void loadImage(String url, ImageView view, ImageConfig config, int placeholder, boolean animated) {
        ImageLoader.loadImage(view, url, placeholder);
    }

    public void loadAvatar(String url, ImageView view, ImageConfig config, int placeholder, boolean animated) {
        ImageLoader.loadImage(view, url, placeholder);
    }

    /** Nothing is fetched: the loaded drawable is a plain grey placeholder, given after the call. */
    public void loadDrawable(Context context, String url, ResultCallback<Drawable> onLoaded, ResultCallback<Exception> onError) {
        new Handler(Looper.getMainLooper()).post(() -> onLoaded.onResult(new ColorDrawable(Color.LTGRAY)));
    }

    /** Nothing is fetched, so no bitmap comes: the listener hears nothing and the caller keeps its default. */
    public void loadBitmap(String url, ImageView view, ResponseListener onLoaded, ResponseListener onError) {
    }
}

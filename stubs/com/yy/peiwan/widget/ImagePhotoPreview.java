package com.yy.peiwan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the host's image picker box: a plain grey box; picking an image (the host's gallery) is
 * not rebuilt, so no image is picked.
 */
public class ImagePhotoPreview extends ImageView {

    private Activity activity;
    private String imagePath;

    public ImagePhotoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** The picked image's path; null when none was picked. */
    public String getImagePath() {
        return imagePath;
    }
}

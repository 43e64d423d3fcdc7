package com.yy.mobile.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the host's round image view: a plain ImageView. */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the image is cleared when the view is detached (the stand-in keeps it either way). */
    public void setDetachResetDrawableFlag(boolean reset) {
    }
}

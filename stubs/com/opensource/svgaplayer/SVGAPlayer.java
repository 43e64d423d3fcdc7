package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the SVGA library's player view: a plain ImageView (the renderer is not rebuilt). */
public class SVGAPlayer extends ImageView {

    public SVGAPlayer(Context context) {
        super(context);
    }

    public SVGAPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing in this stub; the library's view starts playing its drawable.
     */
    public void startAnimation() {
    }
}

package com.opensource.svgaplayer;

import android.graphics.drawable.ColorDrawable;

/** Stand-in for the SVGA library's drawable: a transparent drawable (the renderer is not rebuilt). */
public class SVGADrawable extends ColorDrawable {

    public SVGADrawable(SVGAVideoEntity videoItem) {
        // Always transparent in this stub; the library's drawable draws the frames of the given
        // video item.
        super(0);
    }
}

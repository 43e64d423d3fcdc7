package com.opensource.svgaplayer;

import android.content.Context;

/** Stand-in for the SVGA library's parser: the renderer is not rebuilt, so every parse reports an error. */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void parse(String assetName, ParseCompletion completion) {
        // This stub always reports an error; the library's parser decodes the asset and calls
        // onComplete on success.
        completion.onError();
    }
}

package com.yy.mobile.richtext;

import android.content.Context;

import java.util.List;

/** Stand-in for the host's rich-text renderer (emoticon images in text are not rebuilt): text stays as typed. */
public final class RichTextManager {

    public enum Feature {
        EMOTICON
    }

    private static final RichTextManager INSTANCE = new RichTextManager();

    public static RichTextManager getInstance() {
        return INSTANCE;
    }

    public CharSequence parseRichText(Context context, CharSequence text, List<Feature> features) {
        return text;
    }
}

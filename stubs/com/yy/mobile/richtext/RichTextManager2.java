package com.yy.mobile.richtext;

/** Stand-in for the host's other rich-text manager: its features, as RichTextManager's. */
public final class RichTextManager2 {

    private RichTextManager2() {
    }

    public enum Feature {
        EMOTICON
    }
}

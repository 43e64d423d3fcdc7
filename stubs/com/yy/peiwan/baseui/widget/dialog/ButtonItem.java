package com.yy.peiwan.baseui.widget.dialog;

/** Stand-in: one button of a button-list dialog, with its text and click listener. */
public class ButtonItem {

    public interface OnClickListener {
        void onClick();
    }

    CharSequence text;
    final OnClickListener listener;

    public ButtonItem(String text, OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setSpannableText(CharSequence text) {
        this.text = text;
    }

    public void setSpanText(CharSequence text) {
        setSpannableText(text);
    }
}

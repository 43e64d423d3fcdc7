package com.cpiz.android.bubbleview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for the bubble library's popup: a platform PopupWindow around the content. The members
 * named ap and aq, as the callers write them, set whether a touch outside or the back key closes it.
 */
public class BubblePopupWindow extends PopupWindow {

    public BubblePopupWindow(View contentView, View bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void ap(boolean cancel) {
        setOutsideTouchable(cancel);
    }

    public void aq(boolean cancel) {
        setFocusable(cancel);
    }
}

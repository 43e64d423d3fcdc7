package com.yy.common.recyle;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** Stand-in for the host's grid layout manager whose vertical scrolling can be switched off. */
public class ScrollEnableGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollEnableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}

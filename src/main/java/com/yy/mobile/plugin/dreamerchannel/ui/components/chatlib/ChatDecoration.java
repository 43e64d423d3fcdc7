/*
 * Adds the spacing below every item, and above the first item too, so the list opens with the same
 * gap as between rows.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * 间距
 */
public class ChatDecoration extends RecyclerView.ItemDecoration{

    private int spacing;

    ChatDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}

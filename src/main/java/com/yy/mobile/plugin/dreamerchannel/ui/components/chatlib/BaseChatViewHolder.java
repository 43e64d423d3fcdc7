/*
 * Base holder for chat rows. It keeps the item's root view and caches child views by id, so
 * repeated binds of a recycled row skip the findViewById search. Subclasses fill the row in
 * bindMessage.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.chatlib;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder
        implements IChatHolder{

    /**
     * viewHolder root layout.
     */
    protected View rootView;

    /**
     * cached views, keyed by id.
     */
    @NonNull
    private SparseArray<View> viewCache;

    public BaseChatViewHolder(View view) {
        super(view);
        this.rootView = view;
        viewCache = new SparseArray<>();
    }

    /**
     * On a miss it searches the item view and stores the result. A stored null reads back as a
     * miss, so ids absent from the layout are searched again on every call.
     */
    private View findCachedView(@IdRes int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    public View getView(@IdRes int id) {
        return findCachedView(id);
    }
}

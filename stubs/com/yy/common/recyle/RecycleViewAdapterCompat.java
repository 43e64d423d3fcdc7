package com.yy.common.recyle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the host's RecyclerView adapter base: a subclass makes each row view (onCreateView or
 * createItemView) and binds it (onBindViewHolder or bindItem); the holder finds the row's views.
 */
public abstract class RecycleViewAdapterCompat<VH extends RecycleViewAdapterCompat.ViewHolder>
        extends RecyclerView.Adapter<RecycleViewAdapterCompat.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T get(int id) {
            return (T) itemView.findViewById(id);
        }

        public View findView(int id) {
            return itemView.findViewById(id);
        }
    }

    public View onCreateView(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public View createItemView(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("no row view");
    }

    public void bindItem(ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(onCreateView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }
}

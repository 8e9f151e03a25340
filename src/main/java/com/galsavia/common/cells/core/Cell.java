package com.galsavia.common.cells.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of an Adapter. The layout id doubles as the view type; the key tells rows apart when
 * lists are diffed. The view holder is the one the cell was last bound to, so position, listener,
 * binding and context are null until the cell is bound.
 */
public abstract class Cell extends BaseObservable {
    private final int layoutId;
    @NonNull
    private final Object key;
    @Nullable
    private ViewHolder viewHolder;

    public Cell(int layoutId, @NonNull Object key) {
        this.layoutId = layoutId;
        this.key = key;
    }

    public int getLayoutId() {
        return layoutId;
    }

    @NonNull
    public Object getKey() {
        return key;
    }

    /**
     * The cell's adapter position, or null while it has no view holder or the holder has no
     * position (for example while its removal is animating).
     */
    @Nullable
    public Integer getPosition() {
        if (viewHolder == null) {
            return null;
        }
        int position = viewHolder.getBindingAdapterPosition();
        return position == RecyclerView.NO_POSITION ? null : position;
    }

    @Nullable
    public CellListener getListener() {
        return viewHolder == null ? null : viewHolder.getListener();
    }

    @Nullable
    public ViewDataBinding getBinding() {
        return viewHolder == null ? null : viewHolder.getDataBinding();
    }

    public Context getContext() {
        return viewHolder == null ? null : viewHolder.itemView.getContext();
    }

    public void updateViewHolder(@NonNull ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void configure() {
        configure(new ArrayList<>());
    }

    /**
     * Runs after the binding has been executed for this cell; payloads are those of a partial
     * rebind (empty for a full one).
     */
    public void configure(@NonNull List<Object> payloads) {
    }

    public void viewHolderAttached() {
    }

    public void viewHolderDettached() {
    }
}

/*
 * Compares an old and a new cell list for DiffUtil, reading both by position from the lists it was
 * given.
 */
package com.galsavia.common.cells.core;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Two cells are the same item when key and layout id match, and have the same contents when they
 * are equal.
 */
public class CellDiffUtil extends DiffUtil.Callback {
    @NonNull
    private final List<Cell> oldList;
    @NonNull
    private final List<Cell> newList;

    public CellDiffUtil(@NonNull List<Cell> oldList, @NonNull List<Cell> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Cell oldCell = oldList.get(oldItemPosition);
        Cell newCell = newList.get(newItemPosition);
        // Layout id is compared first, so rows of different layouts never match even with equal
        // keys: HeaderVM("A") and BoldHeaderVM("A") are both keyed "A" but differ in layout id.
        return oldCell.getLayoutId() == newCell.getLayoutId() && oldCell.getKey().equals(newCell.getKey());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Rests on each cell's equals; without an override, two distinct instances always count as
        // changed.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}

/*
 * Binds a PermissionVM cell to a permission row: the cell's text fills textView, and button1Text
 * sets laterButton's label, visibility and click handler. setCell and change events from the cell
 * only set bits in mDirtyFlags and request a rebind. executeBindings reads and clears those bits
 * under the lock and tests two masks, so a BR.text event rewrites textView alone while a new cell
 * or a full invalidation also rewrites the button. The button is GONE whenever button1Text is
 * null, and its clicks go through one reused listener that calls onClickButton1 on the current
 * cell.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.R;
import com.galsavia.common.cells.PermissionVM;

public class VmPermissionBindingImpl extends VmPermissionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // image_view and separator carry no bound values and are found by id into slots 3 and 4 of
        // the 5-slot array.
        sViewsWithIds.put(R.id.image_view, 3);
        sViewsWithIds.put(R.id.separator, 4);
    }
    // variables
    @Nullable
    private OnClickListenerImpl mCellOnClickButton1AndroidViewViewOnClickListener;

    // Pending rebind flags: 0x1 cell changed, 0x2 cell.button1Text changed, 0x4 rebind all
    private long mDirtyFlags = -1L;
    public VmPermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VmPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.constraintLayout.setTag(null);
        this.laterButton.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // A full rebind is pending from the start; with no cell, button1Text is null, so
        // laterButton starts out GONE and textView empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 and the 0x7 tests in executeBindings, so every bound
                // view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.cell == variableId) {
            setCell((PermissionVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable PermissionVM Cell) {
        // Moves the property observer to the new cell so that its notifications reach onChangeCell
        // through local field 0.
        updateRegistration(0, Cell);
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cell);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCell((PermissionVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(PermissionVM Cell, int fieldId) {
        // Maps cell notifications to dirty bits: BR._all sets 0x1 and BR.text sets 0x2; any other
        // property id returns false and schedules nothing.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.text: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a change made during this pass stays pending
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cellText = null;
        com.galsavia.common.cells.PermissionVM cell = mCell;
        OnClickListenerImpl AndroidViewViewOnClickListener = null;
        int cellButton1TextNullVISIBLEGONE = 0;
        java.lang.String cellButton1Text = null;
        boolean cellButton1TextNull = false;

        // 0x7 matches any pending bit, so the cell text is reread on every pass that does any
        // work.
        if ((dirtyFlags & 0x7L) != 0) {

                if (cell != null) {
                    // read cell.text
                    cellText = cell.getText();
                }

            // Button values are read only for 0x1 or 0x4; for example, flags of 0x2 from a BR.text
            // event fail this test, so the button locals keep their null defaults.
            if ((dirtyFlags & 0x5L) != 0) {

                        if (cell != null) {
                            // read cell.button1Text
                            cellButton1Text = cell.getButton1Text();
                            // reuse the cached click listener, bound to cell
                            AndroidViewViewOnClickListener = (((mCellOnClickButton1AndroidViewViewOnClickListener == null) ? (mCellOnClickButton1AndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCellOnClickButton1AndroidViewViewOnClickListener).setValue(cell));
                        }

                        // read (cell.button1Text) == (null)
                        cellButton1TextNull = (cellButton1Text) == (null);
                if((dirtyFlags & 0x5L) != 0) {
                    if(cellButton1TextNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read (cell.button1Text) == (null) ? View.GONE : View.VISIBLE
                    cellButton1TextNullVISIBLEGONE = ((cellButton1TextNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Uses the same 0x5 test as the reads above, so the null defaults from a text-only pass
        // never reach laterButton.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.laterButton, cellButton1Text);
            // A null button1Text gives GONE, which also removes the button's space from the
            // layout; any non-null text gives VISIBLE.
            this.laterButton.setVisibility(cellButton1TextNullVISIBLEGONE);
            this.laterButton.setOnClickListener(AndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, cellText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PermissionVM value;
        /**
         * Returns null for a null value so no listener is attached; the single instance is
         * retargeted on each rebind.
         */
        public OnClickListenerImpl setValue(PermissionVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onClickButton1 on the cell recorded by the last setValue.
            this.value.onClickButton1(arg0);
        }
    }
}

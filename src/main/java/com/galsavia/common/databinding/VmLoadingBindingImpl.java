/*
 * Binds a LoadingVM cell to a loading row layout and copies the cell's text into editText. The
 * constructor maps the inflated views into slots and requests a first pass. setCell or setVariable
 * then registers the cell and marks it dirty, and property events from the cell mark it dirty
 * again. executeBindings later reads one dirty-flag word, which all these methods share under
 * synchronized(this): bit 0x1 means the cell changed and bit 0x2 means rebind everything. The
 * progress bar and separator are only exposed as fields and receive no values here.
 */
package com.galsavia.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsavia.common.BR;
import com.galsavia.common.R;

public class VmLoadingBindingImpl extends VmLoadingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 and 3 are found by view id. editText is not in this table, so mapBindings finds
        // it through its layout tag, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.separator, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public VmLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 view slots: 0 root, 1 editText, and 2 and 3 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

    }
    private VmLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 watches the cell for property changes, matching localFieldId 0
        // in onFieldChange.
        super(bindingComponent, root, 1 // localFieldCount
                , (android.widget.TextView) bindings[1] // editText
                , (android.widget.ProgressBar) bindings[2] // progress bar
                , (android.view.View) bindings[3] // separator
                );
        // Clears the binding tags on the tag-located views once they have been mapped.
        this.editText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the first pass writes the text even before a cell is set; with no
        // cell the text becomes null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x2 alone already passes the 0x3 mask that
            // executeBindings tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than BR.cell, so callers can tell the variable
        // was ignored.
        boolean variableSet = true;
        // variable id 4: cell
        if (BR.cell == variableId) {
            setCell((com.galsavia.common.cells.LoadingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable com.galsavia.common.cells.LoadingVM Cell) {
        // Moves the listener in slot 0 to the new cell, so the old cell's changes stop reaching
        // onFieldChange.
        updateRegistration(0, Cell);
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cell);
        // Observers of this binding were told cell changed; this schedules executeBindings to
        // apply the new dirty bit.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists; any other id returns false.
                return onChangeCell((com.galsavia.common.cells.LoadingVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(com.galsavia.common.cells.LoadingVM Cell, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == BR._all) {
            // Only a whole-object change marks the cell dirty; other field ids return false and
            // cause no rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a change arriving during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cellText = null;
        com.galsavia.common.cells.LoadingVM cell = mCell;

        // Example: after setCell, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the text is
        // read; a null cell leaves cellText null and the text view is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (cell != null) {
                        // read cell.text
                        cellText = cell.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, cellText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): null
    flag mapping end*/
}

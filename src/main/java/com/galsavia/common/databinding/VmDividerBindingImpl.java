/*
 * Binds the divider row. It keeps the DividerVM handed to it, but executeBindings only takes and
 * clears the dirty bits, so no view property is set from the cell. The separator is found by id,
 * and the root comes from slot 0.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.R;
import com.galsavia.common.cells.DividerVM;

public class VmDividerBindingImpl extends VmDividerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the two-slot bindings array is filled by finding R.id.separator.
        sViewsWithIds.put(R.id.separator, 1);
    }

    public VmDividerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VmDividerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the change callbacks that onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[1]
            );
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules a pass; that pass clears the bits, so hasPendingBindings then
        // returns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
                setCell((DividerVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setCell(@Nullable DividerVM Cell) {
        // Only stores the cell: no registration, dirty bit or rebind request follows, so the views
        // stay as they were inflated.
        this.mCell = Cell;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCell((DividerVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(DividerVM Cell, int fieldId) {
        // A whole-object change sets bit 0x1 and returns true; any other property id returns
        // false.
        if (fieldId == BR._all) {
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
            // Reading and then zeroing the bits under the lock is the whole pass; no view is
            // written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
    */
}

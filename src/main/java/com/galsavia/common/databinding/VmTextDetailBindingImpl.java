/*
 * Shows a TextDetailVM cell's textDetail in the layout's single text view. setCell and an
 * all-fields change from the cell set bit 0x1, invalidateAll sets 0x2, and executeBindings reads
 * and clears those bits under a lock before deciding whether to re-read the cell. Only a BR._all
 * notification from the cell is acted on; other property ids leave the view as it is.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.cells.TextDetailVM;

public class VmTextDetailBindingImpl extends VmTextDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final TextView mboundView1;
    /**
     * Bit 0x1 marks a new cell or an all-fields change, 0x2 a full invalidation; -1 keeps
     * everything dirty until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public VmTextDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root layout and index 1 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private VmTextDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );



        this.constraintLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites earlier bits; 0x2 alone is enough because executeBindings tests both
                // bits together.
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
            setCell((TextDetailVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCell(@Nullable TextDetailVM Cell) {
        // Registers the new cell in slot 0, the binding's only observed slot, replacing the
        // previous one.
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
                return onChangeCell((TextDetailVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(TextDetailVM CellBinding, int fieldId) {
        // Only BR._all marks the cell dirty; a change reported for a single property returns false
        // and the text stays as it was.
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
            // Reading and zeroing together under the lock keeps changes that arrive mid-pass for
            // the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cell
        TextDetailVM cell = mCell;
        // cell != null
        boolean cellJavaLangObjectNull = false;
        // cell.textDetail
        java.lang.String cellTextDetail = null;

        // Example: after setCell(null) the flags are 0x1, the null check fails, cellTextDetail
        // stays null and the text view is given null.
        if ((dirtyFlags & 0x3L) != 0) {


            cellJavaLangObjectNull = (cell) != (null);
            if (cellJavaLangObjectNull) {




                cellTextDetail = cell.getTextDetail();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, cellTextDetail);
        }
    }
}

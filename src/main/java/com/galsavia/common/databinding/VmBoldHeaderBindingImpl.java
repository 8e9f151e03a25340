/*
 * Copies BoldHeaderVM.getTitle() into the single TextView of the header row. setCell and
 * whole-object change callbacks set bit 0x1, and invalidateAll sets 0x2. executeBindings clears
 * both bits and rewrites the text when either was set.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.cells.BoldHeaderVM;

public class VmBoldHeaderBindingImpl extends VmBoldHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, every view comes from the two slots mapBindings fills: slot 0 holds the
        // root layout and slot 1 the title text.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public VmBoldHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VmBoldHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot, matching updateRegistration(0, cell) in setCell.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.constraintLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the text view is filled, with null if no cell has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending bits; 0x2 & 0x3 is nonzero, so the next pass
                // still updates the text.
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
            // cell is the only variable; other ids return false.
            if (BR.cell == variableId) {
                setCell((BoldHeaderVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setCell(@Nullable BoldHeaderVM Cell) {
        // Registers the new cell under local field 0 so its change callbacks reach onFieldChange.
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
                return onChangeCell((BoldHeaderVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(BoldHeaderVM Cell, int fieldId) {
        // Only a whole-object notification marks the cell dirty; a notification naming a single
        // property, title included, returns false and leaves the text unchanged until a new cell
        // or a full change arrives.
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock keeps changes made during binding for
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String cellTitle = null;
        com.galsavia.common.cells.BoldHeaderVM cell = mCell;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null cell leaves cellTitle null, which clears the header text.
                if (cell != null) {
                    // read cell.title
                    cellTitle = cell.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, cellTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

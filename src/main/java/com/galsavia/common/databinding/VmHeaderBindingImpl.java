/*
 * Binds a HeaderVM model's title into the tvHeader TextView of the header layout. Setting the
 * model through setCell or setVariable registers it as local field 0, sets the 0x1 dirty bit and
 * requests a rebind. A model notification returns through onFieldChange to onChangeCell, which
 * sets the same bit. executeBindings takes and clears the bits under the lock and writes the title
 * if any bit was set, writing null when no model is present.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;

public class VmHeaderBindingImpl extends VmHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public VmHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, cast in the private constructor: 0 to the ConstraintLayout, 1 to tvHeader.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VmHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.constraintLayout.setTag(null);
        this.tvHeader.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones field value with 0x2 alone, a bit that still matches the 0x3
        // mask in executeBindings.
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
        // 4 is the id of the "cell" variable
        if (BR.cell == variableId) {
            setCell((com.galsavia.common.cells.HeaderVM) variable);
        }
        else {
            // Unknown ids return false and leave the model unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable com.galsavia.common.cells.HeaderVM Cell) {
        // Registration comes first so later notifications from this model reach onFieldChange with
        // id 0.
        updateRegistration(0, Cell);
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cell);
        // The rebind is only scheduled here; the title is written when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCell((com.galsavia.common.cells.HeaderVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(com.galsavia.common.cells.HeaderVM Cell, int fieldId) {
        // A notification for one named property returns false and sets nothing.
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
        // Taking the bits under the same lock that setCell and invalidateAll use keeps a bit set
        // during the pass from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galsavia.common.cells.HeaderVM cell = mCell;
        java.lang.String cellTitle = null;
        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 = 0x2, so getTitle is read and written
        // even though no single variable changed.
        if ((dirtyFlags & 0x3L) != 0) {
            if (cell != null) {
                // read cell.title
                cellTitle = cell.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeader, cellTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): null
    flag mapping end*/
}

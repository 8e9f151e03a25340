/*
 * Shows or hides the selection marks of a photo grid cell according to PhotoGridVM.isSelected.
 * setCell and whole-object changes from the observed cell set dirty bits and request a rebind.
 * executeBindings then sets both the untyped overlay view in slot 1 and selectionImageView to
 * VISIBLE or INVISIBLE from that single value. The S3ImageView receives no values from this
 * binding.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.R;
import com.galsavia.common.cells.PhotoGridVM;

public class VmPhotoGridBindingImpl extends VmPhotoGridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only imageView is found by id, into slot 3 of the 4-slot array; slots 0 to 2 are found
        // by their binding tags, which are cleared below.
        sViewsWithIds.put(R.id.imageView, 3);
    }
    // views
    @NonNull
    private final android.view.View mboundView1;

    // Pending rebind flags: 0x1 cell changed, 0x2 rebind all
    private long mDirtyFlags = -1L;
    public VmPhotoGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VmPhotoGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.galsavia.common.utils.SquareConstraintLayout) bindings[0]
            , (com.galsavia.common.feature.S3ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.constraintLayout.setTag(null);
        // The overlay view has no field in the base class, so this binding keeps its own
        // reference.
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.selectionImageView.setTag(null);
        setRootTag(root);
        // The initial full rebind runs with no cell, so selected is false and both marks start
        // INVISIBLE.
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
            setCell((PhotoGridVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable PhotoGridVM Cell) {
        // Moves the property observer to the new cell so its notifications reach onChangeCell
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
                return onChangeCell((PhotoGridVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(PhotoGridVM Cell, int fieldId) {
        // Only whole-object notifications mark the cell dirty; a notification for a single
        // property id returns false and leaves the marks unchanged.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and zero the flags under the lock so a change arriving mid-pass stays pending for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galsavia.common.cells.PhotoGridVM cell = mCell;
        boolean cellSelected = false;
        int cellSelectedViewVISIBLEViewINVISIBLE = 0;

        // 0x3 matches a new or changed cell (0x1) or invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                if (cell != null) {
                    // read cell.selected
                    cellSelected = cell.isSelected();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(cellSelected) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                    // read cell.selected ? View.VISIBLE : View.INVISIBLE
                    cellSelectedViewVISIBLEViewINVISIBLE = ((cellSelected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: a cell with selected true makes both views VISIBLE; selected false or a null
        // cell gives INVISIBLE, which hides them while keeping their space in the layout.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(cellSelectedViewVISIBLEViewINVISIBLE);
            this.selectionImageView.setVisibility(cellSelectedViewVISIBLEViewINVISIBLE);
        }
    }
}

/*
 * Keeps an ImageView showing the drawable of a bound ImageCell, tracking pending work in a bitmask
 * of dirty flags guarded by this object's lock. setCell, reached directly or through setVariable,
 * stores the cell, observes it in slot 0, sets bit 0x1 and asks for a rebind; a whole-object
 * change from the cell sets the same bit through onFieldChange. executeBindings later takes and
 * clears the flags under the lock, then reads the drawable and pushes it to the view when 0x1 or
 * 0x2 is set. The constructor ends with invalidateAll, so a first pass clears the image even if no
 * cell is ever set.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.cells.ImageCell;

/**
 * Binds an ImageCell's drawable to imageView.
 */
public class CellImageBindingImpl extends CellImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // bindings[0] is the root ConstraintLayout and bindings[1] the ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CellImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tag that mapBindings used to find this view, freeing the tag for other code.
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later lookups of the root's binding return this
        // object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment, not OR: a pending 0x1 is dropped, since 0x2 alone already makes the
        // next pass redo everything.
        synchronized(this) {
                // 0x2 is the "null" flag and meets the 0x3 mask.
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
            setCell((ImageCell) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCell(@Nullable ImageCell Cell) {
        // Moves observation in local slot 0 to the new cell, so its change notifications reach
        // onFieldChange with localFieldId 0.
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
                return onChangeCell((ImageCell) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(ImageCell Cell, int fieldId) {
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
        // Taking and clearing the flags in one locked step means a flag set while this pass runs
        // starts another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageCell cell = mCell;
        android.graphics.drawable.Drawable cellDrawable = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null cell the image is cleared.
            if (cell != null) {
                // read cell.drawable
                cellDrawable = cell.getDrawable();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, cellDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): null
    flag mapping end*/
}

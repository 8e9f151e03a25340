/*
 * Binds a MenuVM to the vm_menu row: the title goes to the text view, the drawable to the image
 * view, and switchStatus drives both the switch's visibility and its checked state. setCell and
 * property events from the cell set bits in one dirty word. executeBindings takes a snapshot of
 * that word to decide which views to rewrite. Three bits are stored: 0x1 for a replaced or wholly
 * changed cell, 0x2 for a switchStatus change, and 0x4 for a full rebind. Bits 0x8 to 0x40 exist
 * only inside executeBindings, where they record which branch of the null test was taken.
 */
package com.galsavia.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsavia.common.BR;

public class VmMenuBindingImpl extends VmMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; all four slots come from layout tags, which the constructor then
        // clears.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public VmMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 image view, 2 text view, 3 switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

    }
    private VmMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1 // localFieldCount
                , (android.widget.ImageView) bindings[1] // imageview
                , (androidx.appcompat.widget.SwitchCompat) bindings[3] // switch view
                , (android.widget.TextView) bindings[2] // textview
                );
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit and passes both masks used in executeBindings, 0x5 and
            // 0x7.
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
        // variable id 4: cell
        if (BR.cell == variableId) {
            setCell((com.galsavia.common.cells.MenuVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable com.galsavia.common.cells.MenuVM Cell) {
        // Moves the listener in slot 0 to the new cell, so switchStatus events from the old cell
        // no longer arrive.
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
                return onChangeCell((com.galsavia.common.cells.MenuVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(com.galsavia.common.cells.MenuVM Cell, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == BR._all) {
            // A whole-object change sets 0x1, so the title, the drawable and the switch are all
            // reread.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // field id 11: switchStatus
        else if (fieldId == BR.switchStatus) {
            // A switchStatus change sets only 0x2. That bit passes the 0x7 mask but not 0x5, so
            // only the switch is rewritten and the title and drawable stay as they are.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        java.lang.Boolean cellSwitchStatus = null;
        boolean cellSwitchStatusHideSwitchViewJavaLangBooleanFalseCellSwitchCheckedCellSwitchStatus = false;
        java.lang.String cellTitle = null;
        com.galsavia.common.cells.MenuVM cell = mCell;
        android.graphics.drawable.Drawable cellDrawable = null;
        boolean cellSwitchStatusHideSwitchView = false;
        boolean cellSwitchStatusBooleanValue = false;
        int cellSwitchStatusHideSwitchView1 = 0;

        // Example: after setCell, dirtyFlags is 0x1; both 0x1 & 0x7 and 0x1 & 0x5 are nonzero, so
        // title, drawable and switchStatus are all read.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {
                if (cell != null) {
                    // read cell.title
                    cellTitle = cell.getTitle();
                    // read cell.drawable
                    cellDrawable = cell.getDrawable();
                }
            }
            // switchStatus is reread on any dirty bit; a null cell leaves it null, which hides the
            // switch.
            if (cell != null) {
                // read cell.switchStatus
                cellSwitchStatus = cell.getSwitchStatus();
            }

            // read cell.switchStatus == null
            cellSwitchStatusHideSwitchView = (cellSwitchStatus) == (null);
            // Records the branch taken: null sets 0x10 and 0x40, non-null sets 0x8 and 0x20; only
            // 0x8 is tested later.
            if ((dirtyFlags & 0x7L) != 0) {
                if (cellSwitchStatusHideSwitchView) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // A null status hides the switch with GONE, which also removes its layout space; any
            // non-null status shows it.
            if(cellSwitchStatusHideSwitchView) {
                    cellSwitchStatusHideSwitchView1 = android.view.View.GONE;
            }
            else {
                    cellSwitchStatusHideSwitchView1 = android.view.View.VISIBLE;
            }
        }
        // Unboxes only when the status is non-null, so a null Boolean is never unboxed.
        if ((dirtyFlags & 0x8L) != 0 && cellSwitchStatus != null) {
            cellSwitchStatusBooleanValue = cellSwitchStatus.booleanValue();
        }
        // Example: Boolean.TRUE with dirty 0x2 becomes 0x2A, so the switch is checked and VISIBLE;
        // null becomes 0x52, so it is unchecked and GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            // read cell.switchStatus == null ? false : cell.switchStatus
            cellSwitchStatusHideSwitchViewJavaLangBooleanFalseCellSwitchCheckedCellSwitchStatus = ((cellSwitchStatusHideSwitchView) ? (false) : (cellSwitchStatusBooleanValue));
        }
        // Skipped when only 0x2 is set, leaving the image and text untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, cellDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, cellTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.switchView.setVisibility(cellSwitchStatusHideSwitchView1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, cellSwitchStatusHideSwitchViewJavaLangBooleanFalseCellSwitchCheckedCellSwitchStatus);
        }
    }
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): cell.switchStatus
        flag 2 (0x4L): null
        flag 3 (0x8L): cell.switchStatus == null ? false : cell.switchStatus
        flag 4 (0x10L): cell.switchStatus == null ? false : cell.switchStatus
        flag 5 (0x20L): cell.switchStatus == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): cell.switchStatus == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}

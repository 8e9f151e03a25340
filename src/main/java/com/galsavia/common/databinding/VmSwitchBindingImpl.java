/*
 * Keeps a switch row's views in step with a SwitchVM cell in both directions. Setting the cell, or
 * an observed change on it, marks bits in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock and pushes only the affected values into the title
 * text and the switch. When the user toggles the switch, the inverse listener writes the checked
 * state back into the cell; that listener is attached only on a full invalidation.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.cells.SwitchVM;

public class VmSwitchBindingImpl extends VmSwitchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Runs on every change of the switch's checked state; with a null cell the toggle is dropped
     * rather than stored anywhere.
     */
    private InverseBindingListener switchViewandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of cell.amIOn: write the switch state back to the cell
            boolean checked = VmSwitchBindingImpl.this.switchView.isChecked();
            // localize variables for thread safety
            // cell != null
            boolean cellJavaLangObjectNull = false;
            // cell
            SwitchVM cell = mCell;



            cellJavaLangObjectNull = (cell) != (null);
            if (cellJavaLangObjectNull) {




                cell.setAmIOn(((boolean) checked));
            }
        }
    };
    /**
     * Bit 0x1 marks a new cell or an all-fields change, 0x2 a change to amIOn, 0x4 a full
     * invalidation; starting at -1 keeps every bit set until the constructor's invalidateAll
     * replaces it.
     */
    private long mDirtyFlags = -1L;

    public VmSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of views mapBindings collects from the layout into the bindings
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VmSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects, matching the single cell registered in slot 0 by
        // setCell; index 0 is the root layout, 2 the switch and 1 the title text.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (TextView) bindings[1]
        );



        // Clears the tags left on the views once they have been located in the bindings array.
        this.constraintLayout.setTag(null);
        this.switchView.setTag(null);
        this.textView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only 0x4 remains; executeBindings treats 0x4 as
                // refreshing everything and also installing the switch listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x4 left by the constructor before the first
            // executeBindings runs.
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
            setCell((SwitchVM) variable);
        }
        else {
            // Any id other than BR.cell returns false, telling the caller this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCell(@Nullable SwitchVM Cell) {
        // Moves observation in slot 0 to the new cell and drops the old one; passing null just
        // stops observing.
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
                // Slot 0 is the only registered object, so any other slot falls through and
                // returns false, which requests no rebind.
                return onChangeCell((SwitchVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(SwitchVM CellBinding, int fieldId) {
        // Returning true makes ViewDataBinding schedule a rebind; BR._all sets 0x1 so the title is
        // re-read too, while BR.amIOn sets only 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.amIOn) {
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
            // Reading and zeroing under one lock means a change arriving during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cell.amIOn
        boolean cellAmIOn = false;
        // cell.title
        java.lang.String cellTitle = null;
        // cell
        SwitchVM cell = mCell;

        if ((dirtyFlags & 0x7L) != 0) {


                // Example: flags 0x2 from an amIOn change give 0x2 & 0x5 == 0, so the title is not
                // re-read and the text view is left alone, while the switch is still set.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (cell != null) {
                        // read cell.title
                        cellTitle = cell.getTitle();
                    }
                }

                if (cell != null) {
                    // read cell.amIOn
                    cellAmIOn = cell.getAmIOn();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null cell cellAmIOn stays false, so the switch is set unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, cellAmIOn);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The null is the optional extra checked-change listener; only the inverse listener is
            // attached.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchView, (null), this.switchViewandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, cellTitle);
        }
    }
}

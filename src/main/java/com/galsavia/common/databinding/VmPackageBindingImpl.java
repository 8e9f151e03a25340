/*
 * Binds one PackageVM cell to a package row: the name and four description strings fill five
 * TextViews, and the cell also supplies the button's text, enabled state, text color and click
 * handler. setCell and change events from the observed cell only set bits in mDirtyFlags and call
 * requestRebind. executeBindings later takes and clears those bits under the object's lock and
 * pushes the cell's values to the views. The read-only flag drives both the button's enabled state
 * and its color. Clicks go through one cached OnClickListenerImpl that is pointed at the current
 * cell on each pass.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.R;
import com.galsavia.common.cells.PackageVM;

public class VmPackageBindingImpl extends VmPackageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The separator has no bound value but the base class still needs a reference to it, so it
        // is looked up by id into slot 7 of the 8-slot array; the other views are located by their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 7);
    }
    // variables
    @Nullable
    private OnClickListenerImpl mCellOnClickPackButtonAndroidViewViewOnClickListener;

    // Pending rebind flags: 0x1 cell changed, 0x2 rebind all
    private long mDirtyFlags = -1L;
    public VmPackageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of 8 views indexed 0 to 7, which the
        // private constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VmPackageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 holds the cell, matching
        // updateRegistration(0, ...) and the case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.btnPrice.setTag(null);
        this.constraintLayout.setTag(null);
        this.descr2.setTag(null);
        this.tvNumberOfPacksAvailable.setTag(null);
        this.tvPackDescription1.setTag(null);
        this.tvPackName.setTag(null);
        this.tvPackValidationDescription.setTag(null);
        setRootTag(root);
        // Starts with a full rebind pending, so the first executeBindings writes every view even
        // with no cell set; with a null cell all texts become null and the button is enabled with
        // white text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2 rather than OR-ing; 0x2 falls inside the
                // 0x3 mask, so every view is rewritten.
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
            setCell((PackageVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable PackageVM Cell) {
        // Moves the property observer from the previous cell to this one, so later notifications
        // from the cell arrive at onFieldChange with local field 0.
        updateRegistration(0, Cell);
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This tells observers of the binding itself that getCell changed; the views are only
        // updated by the rebind requested on the next line.
        notifyPropertyChanged(BR.cell);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id returns false and schedules no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCell((PackageVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(PackageVM Cell, int fieldId) {
        // Only a whole-object change (BR._all) marks the cell dirty; a notification for a single
        // property id returns false, so nothing is rebound and the views keep their old values
        // until the next whole change or setCell.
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
        // Copying and zeroing the flags in one locked step means a change that arrives while views
        // are being written sets fresh bits and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cellDescr1 = null;
        com.galsavia.common.cells.PackageVM cell = mCell;
        java.lang.String cellButtonText = null;
        java.lang.String cellDescr4 = null;
        java.lang.String cellDescr3 = null;
        java.lang.String cellName = null;
        OnClickListenerImpl AndroidViewViewOnClickListener = null;
        java.lang.String cellDescr2 = null;
        boolean cellReadOnly = false;
        boolean cellReadOnlyBtnPriceAndroidEnabledCellReadOnlyFalseBooleanTrue = false;
        int cellReadOnlyBtnPriceAndroidTextColorCellReadOnlyColorGrayS = 0;

        // 0x3 covers both a new or changed cell (0x1) and invalidateAll (0x2); with neither bit
        // set nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null cell every local keeps its default: null strings, readOnly false and
                // no listener.
                if (cell != null) {
                    // read cell.descr1
                    cellDescr1 = cell.getDescr1();
                    // reuse the cached click listener, bound to cell
                    AndroidViewViewOnClickListener = (((mCellOnClickPackButtonAndroidViewViewOnClickListener == null) ? (mCellOnClickPackButtonAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCellOnClickPackButtonAndroidViewViewOnClickListener).setValue(cell));
                    // read cell.buttonText
                    cellButtonText = cell.getButtonText();
                    // read cell.name
                    cellName = cell.getName();
                    // read cell.descr4
                    cellDescr4 = cell.getDescr4();
                    // read cell.descr3
                    cellDescr3 = cell.getDescr3();
                    // read cell.descr2
                    cellDescr2 = cell.getDescr2();
                    // read cell.readOnly
                    cellReadOnly = cell.isReadOnly();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(cellReadOnly) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // read !cell.readOnly
                cellReadOnlyBtnPriceAndroidEnabledCellReadOnlyFalseBooleanTrue = !cellReadOnly;

                // read (cell.readOnly) ? (R.color.gray_secondary) : (R.color.white)
                cellReadOnlyBtnPriceAndroidTextColorCellReadOnlyColorGrayS = ((cellReadOnly) ? (getColorFromResource(btnPrice, R.color.gray_secondary)) : (getColorFromResource(btnPrice, R.color.white)));
        }

        // Example: a cell with readOnly true gives setEnabled(false) with gray_secondary text, and
        // readOnly false gives an enabled button with white text.
        if ((dirtyFlags & 0x3L) != 0) {
            // When the cell is null the listener is null, which clears any handler left over from
            // an earlier cell.
            this.btnPrice.setOnClickListener(AndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPrice, cellButtonText);
            this.btnPrice.setEnabled(cellReadOnlyBtnPriceAndroidEnabledCellReadOnlyFalseBooleanTrue);
            this.btnPrice.setTextColor(cellReadOnlyBtnPriceAndroidTextColorCellReadOnlyColorGrayS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descr2, cellDescr2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumberOfPacksAvailable, cellDescr4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPackDescription1, cellDescr1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPackName, cellName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPackValidationDescription, cellDescr3);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PackageVM value;
        /**
         * Updates the shared listener in place and returns it, or returns null for a null value so
         * no listener gets attached; because one instance is reused, rebinding to another cell
         * redirects clicks without allocating.
         */
        public OnClickListenerImpl setValue(PackageVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to onClickPackButton on the cell recorded by the last
            // setValue.
            this.value.onClickPackButton(arg0);
        }
    }
}

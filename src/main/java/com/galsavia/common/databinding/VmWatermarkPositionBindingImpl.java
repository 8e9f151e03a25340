/*
 * Keeps four corner radio buttons in step with a WatermarkPositionVM, checking the one whose
 * constant equals the cell's watermarkPosition and unchecking the rest. Three dirty bits are set
 * under this object's lock: 0x1 for a new or wholly changed cell, 0x2 for a watermarkPosition
 * change and 0x4 for full invalidation. setCell, onFieldChange and invalidateAll set them. Any of
 * them schedules executeBindings, which takes and clears the bits, reads the position once and
 * sets all four buttons. The constructor calls invalidateAll, so the buttons are set on the first
 * pass even without a cell.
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
import com.galsavia.common.cells.WatermarkPositionVM;
import com.obvarex.entity.utils.WatermarkPosition;

/**
 * Checks the radio button of the cell's watermarkPosition and unchecks the other three. Dirty
 * bits: 0x1 cell, 0x2 cell.watermarkPosition (id 14), 0x4 full invalidation.
 */
public class VmWatermarkPositionBindingImpl extends VmWatermarkPositionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot numbers for the views mapBindings finds by id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The corner labels have ids but nothing bound; they take slots 5 to 8 after the root (0)
        // and the four radio buttons (binding_1 to binding_4).
        sViewsWithIds.put(R.id.textViewTopLeft, 5);
        sViewsWithIds.put(R.id.textViewTopRight, 6);
        sViewsWithIds.put(R.id.textViewBottomLeft, 7);
        sViewsWithIds.put(R.id.textViewBottomRight, 8);
    }

    public VmWatermarkPositionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots; the constructor's casts put the buttons at 1 top-left, 2 top-right, 3
        // bottom-left and 4 bottom-right.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VmWatermarkPositionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Only views found by tag have their tags cleared; the four labels were found by id and
        // keep theirs.
        this.constraintLayout.setTag(null);
        this.radioButtonBottomLeft.setTag(null);
        this.radioButtonBottomRight.setTag(null);
        this.radioButtonTopLeft.setTag(null);
        this.radioButtonTopRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs, dropping a pending 0x1 or 0x2, since 0x4 alone makes the next
        // pass redo all four buttons.
        synchronized(this) {
                // 0x4 is the full-refresh bit and meets the 0x7 mask.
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
        // 4 is the id of the "cell" variable
        if (BR.cell == variableId) {
            // An object of any other type fails this cast with ClassCastException.
            setCell((WatermarkPositionVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCell(@Nullable WatermarkPositionVM Cell) {
        // Observing the cell in slot 0 is what lets its watermarkPosition notifications reach
        // onFieldChange.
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
                return onChangeCell((WatermarkPositionVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(WatermarkPositionVM Cell, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.watermarkPosition) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other property ids are ignored and return false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a change arriving during this pass
            // starts a new one rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WatermarkPositionVM cell = mCell;
        // cell.watermarkPosition
        WatermarkPosition cellWatermarkPosition = null;
        // cell.watermarkPosition == WatermarkPosition.TOP_LEFT
        boolean cellWatermarkPositionTOPLEFT = false;
        // cell.watermarkPosition == WatermarkPosition.TOP_RIGHT
        boolean cellWatermarkPositionTOPRIGHT = false;
        // cell.watermarkPosition == WatermarkPosition.BOTTOM_LEFT
        boolean cellWatermarkPositionBOTTOMLEFT = false;
        // cell.watermarkPosition == WatermarkPosition.BOTTOM_RIGHT
        boolean cellWatermarkPositionBOTTOMRIGHT = false;

        // The 0x7 mask covers all three bits, so whichever bit fired, all four results are
        // recomputed together.
        if ((dirtyFlags & 0x7L) != 0) {

                if (cell != null) {
                    // read cell.watermarkPosition
                    cellWatermarkPosition = cell.getWatermarkPosition();
                }

                // With a null cell no button is checked.
                cellWatermarkPositionTOPLEFT = (cellWatermarkPosition) == (WatermarkPosition.TOP_LEFT);
                cellWatermarkPositionTOPRIGHT = (cellWatermarkPosition) == (WatermarkPosition.TOP_RIGHT);
                cellWatermarkPositionBOTTOMLEFT = (cellWatermarkPosition) == (WatermarkPosition.BOTTOM_LEFT);
                cellWatermarkPositionBOTTOMRIGHT = (cellWatermarkPosition) == (WatermarkPosition.BOTTOM_RIGHT);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // This setChecked skips buttons already in the wanted state, so unchanged buttons fire
            // no change listener; a position matching none of the four, null included, leaves all
            // unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButtonBottomLeft, cellWatermarkPositionBOTTOMLEFT);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButtonBottomRight, cellWatermarkPositionBOTTOMRIGHT);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButtonTopLeft, cellWatermarkPositionTOPLEFT);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButtonTopRight, cellWatermarkPositionTOPRIGHT);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): cell.watermarkPosition
        flag 2 (0x4L): null
    flag mapping end*/
}

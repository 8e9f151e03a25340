/*
 * Binds an EditTextVM cell to a ConstraintLayout that holds one EditText. It copies the cell's
 * hint, text, max length and IME options onto the EditText, and sets a start padding that depends
 * on whether the cell is a sub item. setCell and property notifications from the cell only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the instance lock and writes only the view properties the bits cover. Bit 0x1 means the
 * cell was replaced or changed as a whole, 0x2 means only its text changed, and 0x4 means
 * everything must be rebound.
 */
package com.galsavia.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.R;

public class VmEdittextBindingImpl extends VmEdittextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public VmEdittextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views: the root ConstraintLayout at index 0 and the EditText at
        // index 1. There are no included layouts and no views found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VmEdittextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the cell is that single field, registered
        // under id 0 by setCell.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views in the
        // layout.
        this.constraintLayout.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        // Forces a first full bind so the views reflect the current cell, which is null until
        // setCell is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; assigning it is enough because it makes both the 0x5
                // and 0x7 masks in executeBindings match.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits recorded while a rebind is already
            // scheduled.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the cell variable belongs to this layout; any other id returns false so the caller
        // can tell the variable was not applied.
        if (BR.cell == variableId) {
            setCell((com.galsavia.common.cells.EditTextVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCell(@Nullable com.galsavia.common.cells.EditTextVM Cell) {
        // Moves the change listener from the previous cell to this one under local field 0, so
        // notifications from the new cell arrive in onFieldChange.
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
                return onChangeCell((com.galsavia.common.cells.EditTextVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(com.galsavia.common.cells.EditTextVM Cell, int fieldId) {
        // BR._all is treated like a new cell, while BR.text sets only 0x2 so a text edit skips the
        // hint, padding, max length and IME updates; any other property returns false and leaves
        // the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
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
            // Copying and zeroing under the lock lets a change that arrives during the bind set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cell
        com.galsavia.common.cells.EditTextVM cell = mCell;
        // cell.hint
        java.lang.String cellHint = null;
        // cell.text
        java.lang.String cellText = null;
        // cell.subItem ? @dimen/padding_sub_item_recyclerview : @dimen/padding_main_item_recyclerview
        float paddingSize = 0f;
        // cell.editorInfo
        int cellEditorInfo = 0;
        // cell.maxLength
        int cellMaxLength = 0;
        // cell.subItem
        boolean cellSubItem = false;



        if ((dirtyFlags & 0x7L) != 0) {
            // Mask 0x5 means the cell was replaced or a full rebind was requested, and only then
            // are the non-text properties read. With a null cell they keep their defaults: null
            // hint, max length 0, IME options 0 and main-item padding.
            if ((dirtyFlags & 0x5L) != 0) {

                if (cell != null) {
                    // read cell.hint
                    cellHint = cell.getHint();
                    // read cell.editorInfo
                    cellEditorInfo = cell.getEditorInfo();
                    // read cell.subItem
                    cellSubItem = cell.isSubItem();
                    // read cell.maxLength
                    cellMaxLength = cell.getMaxLength();
                }
                // A sub item gets the padding_sub_item_recyclerview dimension and any other cell
                // gets padding_main_item_recyclerview, both read in pixels from the layout's
                // resources.
                if (cellSubItem) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }


                // read cell.subItem ? @dimen/padding_sub_item_recyclerview : @dimen/padding_main_item_recyclerview
                paddingSize = ((cellSubItem) ? (constraintLayout.getResources().getDimension(R.dimen.padding_sub_item_recyclerview)) : (constraintLayout.getResources().getDimension(R.dimen.padding_main_item_recyclerview)));
            }
                // Text is read for any of the three bits, so a text-only change still reaches it.
                // Example: the cell notifies BR.text, so dirtyFlags is 0x2; 0x2 & 0x7 is nonzero
                // but 0x2 & 0x5 is zero, so only setText runs.
                if (cell != null) {
                    // read cell.text
                    cellText = cell.getText();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Left and start padding both receive the same computed value.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.constraintLayout, paddingSize);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.constraintLayout, paddingSize);
            this.editText.setHint(cellHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.editText, cellMaxLength);
            // IME options are applied only when the build SDK level reported by the base class is
            // 3 or higher.
            if (getBuildSdkInt() >= 3) {
                this.editText.setImeOptions(cellEditorInfo);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, cellText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): cell.text
        flag 2 (0x4L): null
    flag mapping end*/
}

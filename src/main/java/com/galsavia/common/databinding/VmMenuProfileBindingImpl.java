/*
 * Binds a MenuProfileVM to the vm_menu_profile row by copying the cell's text into the text view.
 * The image view is only exposed as a field. The constructor maps the views and requests a first
 * pass. setCell registers the cell and marks it dirty, and executeBindings consumes one dirty word
 * that every method guards with synchronized(this): 0x1 means the cell changed and 0x2 means
 * rebind everything.
 */
package com.galsavia.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsavia.common.BR;
import com.galsavia.common.R;

public class VmMenuProfileBindingImpl extends VmMenuProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the image view is found by id, in slot 2; the text view in slot 1 and the root in
        // slot 0 are found through layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 2);
    }

    private long mDirtyFlags = -1L;

    public VmMenuProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, text view and image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }
    private VmMenuProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the superclass parameters: image view from slot 2, text view from
        // slot 1.
        super(bindingComponent, root, 1 // localFieldCount
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0] // constraintLayout
                , (android.widget.ImageView) bindings[2] // imageview
                , (android.widget.TextView) bindings[1] // textview
                );
        this.constraintLayout.setTag(null);
        // Clears the tag used to locate the text view; the image view needs none, as it was found
        // by id.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone passes the 0x3 mask in executeBindings, so it forces the text to be
            // written.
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
        // variable id 4: cell
        if (BR.cell == variableId) {
            setCell((com.galsavia.common.cells.MenuProfileVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable com.galsavia.common.cells.MenuProfileVM Cell) {
        // Moves the listener in slot 0 to the new cell, so the old cell's events no longer reach
        // onFieldChange.
        updateRegistration(0, Cell);
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cell);
        // Schedules executeBindings to apply bit 0x1.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCell((com.galsavia.common.cells.MenuProfileVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(com.galsavia.common.cells.MenuProfileVM Cell, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only a whole-object change sets 0x1; other field ids return false and cause
                    // no rebind.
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
            // Reading and clearing together under the lock keeps a change made during this pass
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cellText = null;
        com.galsavia.common.cells.MenuProfileVM cell = mCell;

        // Example: invalidateAll gives 0x2, and 0x2 & 0x3 is nonzero, so the text is read; with no
        // cell, cellText stays null and the text view is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (cell != null) {
                        // read cell.text
                        cellText = cell.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, cellText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Concrete binding for the vm_login_menu layout. The constructor maps the root, text view and
 * image view into slots and requests a first pass. setCell keeps the LoginMenuVM only for getCell.
 * executeBindings writes no view: it just clears the dirty flags that invalidateAll,
 * hasPendingBindings and onChangeCell also use.
 */
package com.galsavia.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsavia.common.BR;
import com.galsavia.common.R;

public class VmLoginMenuBindingImpl extends VmLoginMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The text view goes to slot 1 and the image view to slot 2, both found by id; slot 0 is
        // the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.imageView, 2);
    }

    private long mDirtyFlags = -1L;

    public VmLoginMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, text view and image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));

    }
    private VmLoginMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the image view before the text view, so slots 2 and 1 are passed in
        // that order.
        super(bindingComponent, root, 1 // localFieldCount
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0] // constraintLayout
                , (android.widget.ImageView) bindings[2] // imageView
                , (android.widget.TextView) bindings[1] // textview
                );
        // Only the root's tag is cleared, since the other two views were located by id.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit; it keeps hasPendingBindings true until the next pass
            // clears it.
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
        // Returns true only for BR.cell.
        boolean variableSet = true;
        // variable id 4: cell
        if (BR.cell == variableId) {
            setCell((com.galsavia.common.cells.LoginMenuVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable com.galsavia.common.cells.LoginMenuVM Cell) {
        // Only stores the reference for getCell; no listener, dirty bit or rebind request follows.
        this.mCell = Cell;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCell((com.galsavia.common.cells.LoginMenuVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(com.galsavia.common.cells.LoginMenuVM Cell, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    // A whole-object change on a watched cell sets bit 0x1; executeBindings only
                    // clears it, so no view changes as a result.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings return false after each pass.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): null
    flag mapping end*/
}

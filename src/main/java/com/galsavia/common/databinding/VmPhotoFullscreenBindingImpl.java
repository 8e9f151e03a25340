/*
 * Links the vm_photo_fullscreen layout to a PhotoFullScreenVM variable without writing any of the
 * cell's values to the views. setCell only stores the reference, and executeBindings only clears
 * the dirty flags. The change handler for slot 0 still maps a whole-object change to a dirty bit.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.R;
import com.galsavia.common.cells.PhotoFullScreenVM;

public class VmPhotoFullscreenBindingImpl extends VmPhotoFullscreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both child views are found by id into slots 1 and 2 of the 3-slot array; slot 0 is the
        // root RelativeLayout.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.downloadIndicator, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    // Pending rebind flags: 0x1 cell changed, 0x2 rebind all
    private long mDirtyFlags = -1L;
    public VmPhotoFullscreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VmPhotoFullscreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.galsavia.common.feature.DownloadIndicatorView) bindings[2]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            );
        // The root is kept in a private field because the base class declares no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            setCell((PhotoFullScreenVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable PhotoFullScreenVM Cell) {
        // Registers no observer for local field 0, sets no dirty bit and requests no rebind.
        this.mCell = Cell;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCell((PhotoFullScreenVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(PhotoFullScreenVM Cell, int fieldId) {
        // A BR._all change sets 0x1 and returns true; any other property id returns false.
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
        // nothing in this layout is bound to the cell
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}

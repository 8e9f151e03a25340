/*
 * Renders a tree-menu row from a TreeMenuVM: the cell's text goes to the text view and its
 * expanded flag picks which arrow drawable the image shows. setCell and an all-fields change from
 * the cell set bit 0x1, invalidateAll sets 0x2, and executeBindings clears both under the lock
 * before re-reading the cell. A change reported for a single property is ignored, so text and
 * arrow refresh only on a new cell, BR._all or invalidation.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.R;
import com.galsavia.common.cells.TreeMenuVM;

public class VmTreeMenuBindingImpl extends VmTreeMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a new cell or all-fields change, 0x2 a full invalidation; -1 keeps all bits
     * dirty until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public VmTreeMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: 0 the root layout, 1 the image and 2 the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VmTreeMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
        );



        this.constraintLayout.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the bits with 0x2; executeBindings tests 0x1 and 0x2 together, so
                // this refreshes both views.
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
            setCell((TreeMenuVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCell(@Nullable TreeMenuVM Cell) {
        // Observes the new cell in slot 0 and stops observing the previous one.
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
                return onChangeCell((TreeMenuVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(TreeMenuVM CellBinding, int fieldId) {
        // Only BR._all returns true; a change reported just for expanded or text returns false and
        // requests no rebind.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under the lock keeps changes arriving mid-pass for the next
            // rebind.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), cell.expanded ? R.drawable.ic_menu_uploadpage_arrowdown : R.drawable.ic_menu_uploadpage_arrow)
        android.graphics.drawable.Drawable cellAndroidxAppcompatContentResResAppCompatResourcesGetDrawableImageViewGetContextCellExpandedRDrawableIcMenuUploadpage = null;
        // cell != null ? cell.expanded : false
        boolean cellCellExpandedCellExpandedFalse = false;
        // cell
        TreeMenuVM cell = mCell;
        // cell.text
        java.lang.String cellText = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null cell, cellText stays null and the expanded value stays false, so the
                // collapsed arrow is chosen.
                if (cell != null) {
                    // read cell.text
                    cellText = cell.getText();
                    // read cell.expanded
                    cellCellExpandedCellExpandedFalse = cell.isExpanded();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(cellCellExpandedCellExpandedFalse) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // the arrow points down while the menu is expanded
            cellAndroidxAppcompatContentResResAppCompatResourcesGetDrawableImageViewGetContextCellExpandedRDrawableIcMenuUploadpage = androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), cellCellExpandedCellExpandedFalse ? R.drawable.ic_menu_uploadpage_arrowdown : R.drawable.ic_menu_uploadpage_arrow);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Image and text are always updated together, since both depend on the same bits.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, cellAndroidxAppcompatContentResResAppCompatResourcesGetDrawableImageViewGetContextCellExpandedRDrawableIcMenuUploadpage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, cellText);
        }
    }
}

/*
 * Fills a title/detail row from a TitleDetailVM: title and drawable go to the title text and
 * image, detail to the detail text, and the image is shown only when a drawable exists. Dirty bits
 * are 0x1 for a new cell or all-fields change, 0x2 for a detail change and 0x4 for full
 * invalidation. executeBindings clears the bits under the lock and re-reads only values whose bits
 * are set, so a detail-only change touches just the detail text.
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
import com.galsavia.common.cells.TitleDetailVM;

public class VmTitledetailBindingImpl extends VmTitledetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Starts at -1 so all bits are dirty until the constructor's invalidateAll sets exactly 0x4.
     */
    private long mDirtyFlags = -1L;

    public VmTitledetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: 0 the root, 1 the image, 2 the title and 3 the detail text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VmTitledetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
        );



        this.detailTextView.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTextView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks used in executeBindings, so a full invalidation
                // refreshes every view.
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
        if (BR.cell == variableId) {
            setCell((TitleDetailVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCell(@Nullable TitleDetailVM Cell) {
        // Slot 0 is the one observed object; the old cell stops being observed here.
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
                return onChangeCell((TitleDetailVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(TitleDetailVM CellBinding, int fieldId) {
        // BR.detail sets only 0x2; title or drawable changes reported alone return false, so they
        // reach the views only through BR._all or a new cell.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.detail) {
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
            // Taking and clearing the bits in one locked step keeps any change made during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cell
        TitleDetailVM cell = mCell;
        // cell.detail
        java.lang.String cellDetail = null;
        // cell.title
        java.lang.String cellTitle = null;
        // cell.drawable != null
        boolean cellDrawableJavaLangObjectNull = false;
        // cell.drawable
        android.graphics.drawable.Drawable cellDrawable = null;

        if ((dirtyFlags & 0x7L) != 0) {





            // Example: flags 0x2 give 0x2 & 0x5 == 0, so title and drawable are not read and only
            // the detail is refreshed below.
            if ((dirtyFlags & 0x5L) != 0) {


                    if (cell != null) {
                        // read cell.title
                        cellTitle = cell.getTitle();
                        // read cell.drawable
                        cellDrawable = cell.getDrawable();
                    }


                    // A null cell leaves cellDrawable null, so this is false and the image will be
                    // hidden.
                    cellDrawableJavaLangObjectNull = (cellDrawable) != (null);
                if((dirtyFlags & 0x5L) != 0) {
                    if(cellDrawableJavaLangObjectNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }

                // The detail is re-read for any of the three bits, so a new cell or full
                // invalidation also refreshes it.
                if (cell != null) {
                    // read cell.detail
                    cellDetail = cell.getDetail();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null cell cellDetail stays null and the detail text is given null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailTextView, cellDetail);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Image, its visibility and the title change together, only when bit 0x1 or 0x4 is
            // set.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, cellDrawable);
            // the image is hidden when the cell has no drawable
            this.imageView.setVisibility(((cellDrawableJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, cellTitle);
        }
    }
}

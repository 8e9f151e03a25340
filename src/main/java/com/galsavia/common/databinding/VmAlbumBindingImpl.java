/*
 * Fills the album row from an AlbumVM: title text, photo count or a placeholder, a photo
 * indicator, an edit-only area, end padding and the more button's click handler. setCell and
 * change callbacks from the cell set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose bits were set. Bit 0x1 means
 * the cell was replaced, 0x2 means its title changed, and 0x4 means everything is invalid; all
 * access to these bits is guarded by synchronized(this).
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
import com.galsavia.common.cells.AlbumVM;

public class VmAlbumBindingImpl extends VmAlbumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the imageView id to slot 6 of the bindings array so mapBindings can find that view
        // by id; the views in slots 0 to 5 have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    // variables
    @Nullable
    private OnClickListenerImpl mCellOnTapMoreAndroidViewViewOnClickListener;

    public VmAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of seven slots, one per view in the layout, which the private
        // constructor then casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VmAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot used by updateRegistration(0,
        // cell) in setCell. The slot order is 0 root layout, 1 title, 2 photo indicator, 3 count
        // text, 4 edit area, 5 more button, 6 image view.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.galsavia.common.feature.S3ImageView) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Each tagged view has its tag reset to null now that it is held in a field; imageView,
        // located through sViewsWithIds, is left alone.
        this.constraintLayout.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.moreButton.setTag(null);
        this.photoIndicatorImage.setTag(null);
        this.textViewTitle.setTag(null);
        this.textViewright.setTag(null);
        setRootTag(root);
        // Calling invalidateAll last sets bit 0x4 and schedules the first bind, so the views are
        // filled even before any cell is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any other pending bits; 0x4 alone is enough
                // because both update masks, 0x7 and 0x5, include it.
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
            // Only the cell variable exists for this layout; any other id returns false, so the
            // caller knows it was not applied.
            if (BR.cell == variableId) {
                setCell((AlbumVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setCell(@Nullable AlbumVM Cell) {
        // Registering at local field 0 routes the new cell's property changes to onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Cell);
        this.mCell = Cell;
        synchronized(this) {
            // Bit 0x1 alone triggers both update blocks in executeBindings, because 0x1 & 0x5 and
            // 0x1 & 0x7 are both nonzero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cell);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCell((AlbumVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(AlbumVM Cell, int fieldId) {
        // A whole-object change is treated like a new cell, while a title change sets only 0x2;
        // any other field id returns false, reporting that nothing here depends on it.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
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
            // Copying and zeroing the bits under the lock means changes that arrive during the
            // rest of this method set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cellPhotosCountNullViewINVISIBLEViewVISIBLE = 0;
        java.lang.String cellPhotosCountTextViewrightAndroidStringNoPhotosPlaceholder = null;
        int cellIsEditableMboundView4AndroidViewViewGoneViewVISIBLEViewGONE = 0;
        float cellIsEditableTextViewrightAndroidDimenAlbumVmMarginRightEditableTextViewrightAndroidDimenAlbumVmMarginRightNotEditable = 0f;
        com.galsavia.common.cells.AlbumVM cell = mCell;
        java.lang.String cellTitle = null;
        boolean cellJavaLangObjectNull = false;
        java.lang.String cellPhotosCount = null;
        boolean cellPhotosCountNullBooleanTrueBooleanFalse = false;
        boolean cellIsEditable = false;
        OnClickListenerImpl cellOnTapMoreAndroidViewViewOnClickListener = null;

        // The title is read whenever any of the three bits is set; with a null cell it stays null
        // and the title text is cleared.
        if ((dirtyFlags & 0x7L) != 0) {



                if (cell != null) {
                    // read cell.title
                    cellTitle = cell.getTitle();
                }
        }
        // batch finished

        if ((dirtyFlags & 0x5L) != 0) {

                // read cell != null
                cellJavaLangObjectNull = (cell) != (null);
                // All cell reads sit behind this null check, so a null cell yields a null
                // listener, a null count and a non-editable state.
                if (cellJavaLangObjectNull) {
                    // read cell::onTapMore

                    if (mCellOnTapMoreAndroidViewViewOnClickListener == null) {
                        // One listener instance is created lazily and then reused for every later
                        // cell.
                        mCellOnTapMoreAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue points the shared listener at this cell and returns it, because the
                    // cell here is non-null.
                    cellOnTapMoreAndroidViewViewOnClickListener = mCellOnTapMoreAndroidViewViewOnClickListener.setValue(cell) ;
                    // read cell.photosCount
                    cellPhotosCount = cell.getPhotosCount();
                    // read cell.isEditable
                    cellIsEditable = cell.isEditable();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(cellIsEditable) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // read cell.photosCount == null
            cellPhotosCountNullBooleanTrueBooleanFalse = ((cellPhotosCount) == (null)) ? true : false;
            // read cell.isEditable ? @dimen/album_vm_margin_right_editable : @dimen/album_vm_margin_right_not_editable
            cellIsEditableTextViewrightAndroidDimenAlbumVmMarginRightEditableTextViewrightAndroidDimenAlbumVmMarginRightNotEditable =
                cellIsEditable 
                    ? 
                    textViewright.getResources().getDimension(R.dimen.album_vm_margin_right_editable) 
                    : 
                    textViewright.getResources().getDimension(R.dimen.album_vm_margin_right_not_editable)
                    ;
            // read cell.isEditable ? View.VISIBLE : View.GONE
            cellIsEditableMboundView4AndroidViewViewGoneViewVISIBLEViewGONE
                = ((cellIsEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x5L) != 0) {
                if(cellPhotosCountNullBooleanTrueBooleanFalse) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            // read (photosCount == null) ? (View.INVISIBLE) : (View.VISIBLE)
            cellPhotosCountNullViewINVISIBLEViewVISIBLE = ((cellPhotosCountNullBooleanTrueBooleanFalse) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // A null photosCount, including the null-cell case, shows the no_photos_placeholder
            // string; any other value is shown as it is.
            if (cellPhotosCountNullBooleanTrueBooleanFalse) {

                    // read photosCount ?: @string/no_photos_placeholder
                    cellPhotosCountTextViewrightAndroidStringNoPhotosPlaceholder = textViewright.getResources().getString(R.string.no_photos_placeholder);
            }
            else {

                    // read photosCount ?: @string/no_photos_placeholder
                    cellPhotosCountTextViewrightAndroidStringNoPhotosPlaceholder = cellPhotosCount;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // The edit area is VISIBLE only for an editable cell and GONE otherwise, so it takes
            // no space in read-only rows.
            this.mboundView4.setVisibility(cellIsEditableMboundView4AndroidViewViewGoneViewVISIBLEViewGONE);
            this.moreButton.setOnClickListener(cellOnTapMoreAndroidViewViewOnClickListener);
            // The indicator becomes INVISIBLE when the count is null, so it keeps its space and
            // the row layout does not shift.
            this.photoIndicatorImage.setVisibility(cellPhotosCountNullViewINVISIBLEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewright, cellPhotosCountTextViewrightAndroidStringNoPhotosPlaceholder);
            // End padding is album_vm_margin_right_editable or album_vm_margin_right_not_editable,
            // chosen by isEditable and read from textViewright's resources.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.textViewright, cellIsEditableTextViewrightAndroidDimenAlbumVmMarginRightEditableTextViewrightAndroidDimenAlbumVmMarginRightNotEditable);
        }
        // This block is guarded by 0x7 rather than 0x5. For example, after onChangeCell sets only
        // 0x2, 0x2 & 0x5 is zero but 0x2 & 0x7 is not, so only textViewTitle is rewritten.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, cellTitle);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Holds the cell whose onTapMore receives the clicked view.
         */
        private com.galsavia.common.cells.AlbumVM value;
        public OnClickListenerImpl setValue(com.galsavia.common.cells.AlbumVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is assigned only through setValue, and the binding installs this listener on
            // the more button only for a non-null cell.
            this.value.onTapMore(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

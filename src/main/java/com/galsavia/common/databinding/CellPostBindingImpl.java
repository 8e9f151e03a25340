package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.R;
import com.galsavia.common.cells.PostCell;

/**
 * Binds a PostCell to cell_post: title, date and text; the image shows only with a thumbnail URL,
 * and "Read more" only with a link, calling cell.onClickReadMore when tapped. Both pictures are
 * loaded by the cell's configure. Dirty bits: 0x1 cell, 0x2 full invalidation.
 */
public class CellPostBindingImpl extends CellPostBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The profile picture has an id but nothing bound, so it takes slot 6 after the bound
        // views in slots 0 to 5.
        sViewsWithIds.put(R.id.profile_imageview, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private OnClickListenerImpl mCellOnClickReadMoreAndroidViewViewOnClickListener;

    public CellPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: 0 the CardView root, 1 the title, 2 the date, 3 the text, 4 "Read more", 5 the
        // image and 6 the profile picture.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CellPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.galsavia.common.feature.S3ImageView) bindings[6]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.postDate.setTag(null);
        this.postDetail.setTag(null);
        this.postTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means invalidate everything and meets the 0x3 mask.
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
        // 4 is the id of the "cell" variable
        if (BR.cell == variableId) {
            setCell((PostCell) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCell(@Nullable PostCell Cell) {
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
                return onChangeCell((PostCell) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(PostCell Cell, int fieldId) {
        // Only a whole-object change marks the cell dirty; its properties have no ids.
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
            mDirtyFlags = 0;
        }
        PostCell cell = mCell;
        java.lang.String cellTitle = null;
        java.lang.String cellDateString = null;
        java.lang.String cellText = null;
        java.lang.String cellLink = null;
        java.lang.String cellThumbnailURL = null;
        boolean cellJavaLangObjectNull = false;
        boolean cellLinkNotNull = false;
        boolean cellThumbnailURLNull = false;
        int cellLinkNotNullViewVISIBLEViewGONE = 0;
        int cellThumbnailURLNullViewGONEViewVISIBLE = 0;
        OnClickListenerImpl cellOnClickReadMoreAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // read cell != null
                cellJavaLangObjectNull = (cell) != (null);
                // With a null cell the texts clear, both the image and "Read more" hide, and no
                // click listener is set.
                if (cellJavaLangObjectNull) {
                    // read cell::onClickReadMore
                    if (mCellOnClickReadMoreAndroidViewViewOnClickListener == null) {
                        mCellOnClickReadMoreAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    cellOnClickReadMoreAndroidViewViewOnClickListener = mCellOnClickReadMoreAndroidViewViewOnClickListener.setValue(cell);
                    // read cell.title
                    cellTitle = cell.getTitle();
                    // read cell.dateString
                    cellDateString = cell.getDateString();
                    // read cell.text
                    cellText = cell.getText();
                    // read cell.link
                    cellLink = cell.getLink();
                    // read cell.thumbnailURL
                    cellThumbnailURL = cell.getThumbnailURL();
                }

                // read cell.link != null
                cellLinkNotNull = (cellLink) != (null);
                // read cell.thumbnailURL == null
                cellThumbnailURLNull = (cellThumbnailURL) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(cellLinkNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(cellThumbnailURLNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read cell.link != null ? View.VISIBLE : View.GONE
                cellLinkNotNullViewVISIBLEViewGONE = ((cellLinkNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read cell.thumbnailURL == null ? View.GONE : View.VISIBLE
                cellThumbnailURLNullViewGONEViewVISIBLE = ((cellThumbnailURLNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageView.setVisibility(cellThumbnailURLNullViewGONEViewVISIBLE);
            this.mboundView4.setOnClickListener(cellOnClickReadMoreAndroidViewViewOnClickListener);
            this.mboundView4.setVisibility(cellLinkNotNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postDate, cellDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postDetail, cellText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postTitle, cellTitle);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private PostCell value;
        public OnClickListenerImpl setValue(PostCell value) {
            this.value = value;
            // Returning null for a null value makes setOnClickListener clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickReadMore(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): null
        flag 2 (0x4L): cell.link != null ? View.VISIBLE : View.GONE
        flag 3 (0x8L): cell.link != null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): cell.thumbnailURL == null ? View.GONE : View.VISIBLE
        flag 5 (0x20L): cell.thumbnailURL == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}

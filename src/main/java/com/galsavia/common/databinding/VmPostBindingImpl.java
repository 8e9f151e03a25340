/*
 * Implements the vm_post binding. On construction it collects seven views from the inflated tree,
 * clears their binding tags and schedules a full bind. Setting a cell, or an all-properties change
 * from it, sets a dirty bit and requests a rebind. executeBindings later takes and clears the
 * flags, reads date, thumbnail URL, text and link from the cell, and pushes text and visibility
 * into the views. The dirty flags are shared between the setters and executeBindings, so each read
 * or write of them after construction happens under the object lock.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.R;
import com.galsavia.common.cells.PostVM;

public class VmPostBindingImpl extends VmPostBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only postDate is located by its view id, at index 6; the other six views are matched
        // through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.postDate, 6);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.view.View mboundView5;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2. Bit 0x1 means the cell changed and 0x2 means a full rebind;
     * executeBindings refreshes every view when either is set.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VmPostBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VmPostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the single observed variable, the cell, which setCell registers
        // at index 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Clears tags once the views are mapped; postDate, found by id, is left untouched here.
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.postText.setTag(null);
        setRootTag(root);
        // Queues the first executeBindings so the views are filled even if setCell is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 on its own already forces every view to refresh, so
                // a pending 0x1 need not be kept.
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
        // Returns false for any other id, so the caller learns that the variable isn't part of
        // this layout.
        if (BR.cell == variableId) {
            setCell((PostVM) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setCell(@Nullable PostVM Cell) {
        // Moves the change listener from the old cell to the new one at local field 0, so
        // notifications from the previous cell stop reaching onFieldChange.
        updateRegistration(0, Cell);
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the new cell to observers of this binding before the rebind is queued.
        notifyPropertyChanged(BR.cell);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCell((PostVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(PostVM Cell, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification marks the cell dirty; a change reported for one
            // property id returns false and does not rebind these views.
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
        synchronized(this) {
            // Copying and clearing in one locked step means a setCell that arrives during the bind
            // sets a fresh bit and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cellDateString = null;
        java.lang.String cellThumbnailURL = null;
        boolean cellThumbnailURLNull = false;
        java.lang.String cellText = null;
        java.lang.String cellLink = null;
        boolean cellLinkNull = false;
        PostVM cell = mCell;
        boolean cellLinkNotNull = false;
        boolean cellLinkNullCellThumbnailURLNull = false;
        int cellThumbnailURLNullViewGONEViewVISIBLE = 0;
        int cellLinkNotNullViewVISIBLEViewGONE = 0;
        int cellLinkNullCellThumbnailURLNullViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null cell all four strings stay null. Traced below, that gives imageView
                // GONE, the link text GONE and mboundView5 VISIBLE.
                if (cell != null) {
                    // read cell.dateString
                    cellDateString = cell.getDateString();
                    // read cell.thumbnailURL
                    cellThumbnailURL = cell.getThumbnailURL();
                    // read cell.text
                    cellText = cell.getText();
                    // read cell.link
                    cellLink = cell.getLink();
                }


                // read cell.thumbnailURL == null
                cellThumbnailURLNull = (cellThumbnailURL) == (null);
                // read cell.link == null
                cellLinkNull = (cellLink) == (null);
                // read cell.link != null
                cellLinkNotNull = (cellLink) != (null);
            // Bits 0x4 to 0x200 only record, in the local copy, which branch each test took; of
            // them only 0x200 (link is null) is read again below.
            if((dirtyFlags & 0x3L) != 0) {
                if(cellThumbnailURLNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(cellLinkNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(cellLinkNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read cell.thumbnailURL == null ? View.GONE : View.VISIBLE
                cellThumbnailURLNullViewGONEViewVISIBLE = ((cellThumbnailURLNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read cell.link != null ? View.VISIBLE : View.GONE
                cellLinkNotNullViewVISIBLEViewGONE = ((cellLinkNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Copies the thumbnail test only when the link is null, so the combined value is true only
        // when both are null. Example: link null and thumbnail null gives true and mboundView5
        // VISIBLE; a link gives false whatever the thumbnail, so GONE.
        if ((dirtyFlags & 0x200L) != 0) {
            // read cell.thumbnailURL == null
            cellLinkNullCellThumbnailURLNull = cellThumbnailURLNull;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read cell.link == null ? cell.thumbnailURL == null : false
                cellLinkNullCellThumbnailURLNull = ((cellLinkNull) ? (cellLinkNullCellThumbnailURLNull) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                if(cellLinkNullCellThumbnailURLNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // the placeholder view is shown only when there is neither a thumbnail nor a link
                cellLinkNullCellThumbnailURLNullViewVISIBLEViewGONE = ((cellLinkNullCellThumbnailURLNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only visibility is bound on imageView; the thumbnail URL is not loaded into it here.
            // mboundView2 receives the date, mboundView3 the link and postText the body text.
            this.imageView.setVisibility(cellThumbnailURLNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cellDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, cellLink);
            this.mboundView3.setVisibility(cellLinkNotNullViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(cellLinkNullCellThumbnailURLNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postText, cellText);
        }
    }
}

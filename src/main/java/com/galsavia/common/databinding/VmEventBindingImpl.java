/*
 * Binds an EventVM cell to a card showing an event title, an event code, a mute icon, and share
 * and more buttons. setCell and property notifications from the cell set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, reads only the
 * cell properties they cover and writes them to the views. Clicks on the share and more views go
 * through two small listener objects, created once per binding and repointed at the current cell
 * on each full bind. They forward to that cell's onClickShare or onClickMore.
 */
package com.galsavia.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.R;

public class VmEventBindingImpl extends VmEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The constraint layout and the event image view carry no bound expressions, so they are
        // located by id and placed after the six tagged views, at indices 6 and 7 of the
        // eight-slot bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout2, 6);
        sViewsWithIds.put(R.id.eventImageView, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    private OnClickListenerImpl mCellOnClickShareAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mCellOnClickMoreAndroidViewViewOnClickListener;

    public VmEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VmEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the CardView root, kept as mboundView0 because the base class has no field
        // for it. Indices 1 to 5 are the title, mute icon, event code, share view and more view.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.galsavia.common.feature.S3ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.eventCodeTextView.setTag(null);
        this.eventTitle.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.moreView.setTag(null);
        this.muteImageView.setTag(null);
        this.shareView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x5 and 0x7 masks, so every view is rewritten on the next
                // pass.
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
        // Only the cell variable exists in this layout; other ids return false.
        if (BR.cell == variableId) {
            setCell((com.galsavia.common.cells.EventVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCell(@Nullable com.galsavia.common.cells.EventVM Cell) {
        // Registering under local field 0 replaces the listener on the previous cell, so only the
        // current cell's notifications reach onFieldChange.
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
                return onChangeCell((com.galsavia.common.cells.EventVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(com.galsavia.common.cells.EventVM Cell, int fieldId) {
        // A BR.shouldShowMute notification sets only 0x2, so the next pass updates just the mute
        // icon. BR._all counts as a full cell change, and other properties are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.shouldShowMute) {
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
            // Taking and clearing the flags together under the lock lets changes that arrive
            // mid-bind mark a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cell
        com.galsavia.common.cells.EventVM cell = mCell;
        // cell.shouldShowMute ? View.VISIBLE : View.INVISIBLE
        int cellShouldShowMuteViewVISIBLEViewINVISIBLE = 0;
        // cell.title
        java.lang.String cellTitle = null;
        // cell.shouldShowMute
        boolean cellShouldShowMute = false;
        // cell.eventCode
        java.lang.String cellEventCode = null;
        // cellOnClickShareAndroidViewView(cell.onClickShare)
        com.galsavia.common.databinding.VmEventBindingImpl.OnClickListenerImpl cellOnClickShareAndroidViewViewOnClickListener = null;
        // cellOnClickMoreAndroidViewView(cell.onClickMore)
        com.galsavia.common.databinding.VmEventBindingImpl.OnClickListenerImpl1 cellOnClickMoreAndroidViewViewOnClickListener = null;



        if ((dirtyFlags & 0x7L) != 0) {
            // Title, code and click listeners are read only when the cell was replaced or
            // everything was invalidated. If the cell is null, all four stay null, so both texts
            // are cleared and both click handlers are removed.
            if ((dirtyFlags & 0x5L) != 0) {

                if (cell != null) {
                    // read cell.title
                    cellTitle = cell.getTitle();
                    // read cell.eventCode
                    cellEventCode = cell.getEventCode();
                    // read cellOnClickShareAndroidViewViewOnClickListener
                    cellOnClickShareAndroidViewViewOnClickListener =
                        (((mCellOnClickShareAndroidViewViewOnClickListener == null) ? (mCellOnClickShareAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCellOnClickShareAndroidViewViewOnClickListener))
                            .setValue(cell);
                    // read cellOnClickMoreAndroidViewViewOnClickListener
                    cellOnClickMoreAndroidViewViewOnClickListener =
                        (((mCellOnClickMoreAndroidViewViewOnClickListener == null) ? (mCellOnClickMoreAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCellOnClickMoreAndroidViewViewOnClickListener))
                            .setValue(cell);
                }
            }

                // Mute visibility is read on every pass that has any of the three bits set.
                // Example: the cell fires BR.shouldShowMute, so dirtyFlags is 0x2; the 0x5 block
                // is skipped, isShouldShowMute is read and only muteImageView is updated.
                if (cell != null) {
                    // read cell.shouldShowMute
                    cellShouldShowMute = cell.isShouldShowMute();
                }
                // A null cell counts as not showing mute. The hidden state uses INVISIBLE, so the
                // icon keeps its space in the layout.
                if (cellShouldShowMute) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }


                // read cell.shouldShowMute ? View.VISIBLE : View.INVISIBLE
                cellShouldShowMuteViewVISIBLEViewINVISIBLE = ((cellShouldShowMute) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventCodeTextView, cellEventCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventTitle, cellTitle);
            // A null listener, which comes from a null cell, detaches the click handler.
            this.moreView.setOnClickListener(cellOnClickMoreAndroidViewViewOnClickListener);
            this.shareView.setOnClickListener(cellOnClickShareAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.muteImageView.setVisibility(cellShouldShowMuteViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.galsavia.common.cells.EventVM value;
        /**
         * Repoints this shared listener at the given cell and returns null for a null cell, so the
         * caller installs no listener rather than one with no target.
         */
        public OnClickListenerImpl setValue(com.galsavia.common.cells.EventVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click and its view to the cell bound at the last full pass.
            value.onClickShare(view);
        }
    }
    /**
     * A separate class lets the more view forward to onClickMore while the share view forwards to
     * onClickShare.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.galsavia.common.cells.EventVM value;
        public OnClickListenerImpl1 setValue(com.galsavia.common.cells.EventVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onClickMore(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): cell.shouldShowMute
        flag 2 (0x4L): null
    flag mapping end*/
}

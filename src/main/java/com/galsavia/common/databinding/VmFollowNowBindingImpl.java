/*
 * Binds a FollowNowVM cell to a form made of a text field, a follow button and a progress bar that
 * takes the button's place while the cell is processing. Each observable property has its own
 * dirty bit: 0x1 for the cell as a whole, 0x2 for text, 0x4 for buttonEnabled, 0x8 for processing,
 * and 0x10 for a full invalidation. This lets executeBindings rewrite only the views tied to what
 * changed. setCell and onFieldChange set bits and schedule a rebind; executeBindings takes and
 * clears them under the lock, reads the matching properties and applies them.
 */
package com.galsavia.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;

public class VmFollowNowBindingImpl extends VmFollowNowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    private OnClickListenerImpl mCellOnClickButtonAndroidViewViewOnClickListener;

    public VmFollowNowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views make up the bindings array: the root layout, the text field, the
        // button and the progress bar, with no views found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VmFollowNowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.constraintLayout.setTag(null);
        this.editText.setTag(null);
        this.followButton.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone satisfies every mask in executeBindings, because each of them
                // includes it.
                mDirtyFlags = 0x10L;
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
            setCell((com.galsavia.common.cells.FollowNowVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCell(@Nullable com.galsavia.common.cells.FollowNowVM Cell) {
        // Moves the change listener to the new cell under local field 0, the one field counted in
        // the constructor.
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
                return onChangeCell((com.galsavia.common.cells.FollowNowVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(com.galsavia.common.cells.FollowNowVM Cell, int fieldId) {
        // Each property notification maps to one bit. BR._all sets 0x1 like a new cell, which
        // falls inside every mask. Unknown property ids return false.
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
        else if (fieldId == BR.buttonEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.processing) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Taking and clearing the flags under the lock lets changes arriving during this pass
            // mark the next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cell.buttonEnabled
        boolean cellButtonEnabled = false;
        // cell.processing ? View.INVISIBLE : View.VISIBLE
        int cellProcessingViewINVISIBLEViewVISIBLE = 0;
        // cell.processing ? View.VISIBLE : View.INVISIBLE
        int cellProcessingViewVISIBLEViewINVISIBLE = 0;
        // cellOnClickButtonAndroidViewView(cell.onClickButton)
        com.galsavia.common.databinding.VmFollowNowBindingImpl.OnClickListenerImpl cellOnClickButtonAndroidViewViewOnClickListener = null;
        // cell
        com.galsavia.common.cells.FollowNowVM cell = mCell;
        // cell.text
        java.lang.String cellText = null;
        // cell.processing
        boolean cellProcessing = false;



        // 0x1f is the union of all five input bits. Each inner mask adds one property bit to 0x11,
        // the new-cell and full-rebind bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The click listener depends only on which cell is bound, so it is refreshed only for
            // 0x11.
            if ((dirtyFlags & 0x11L) != 0) {

                    if (cell != null) {
                        // read cellOnClickButtonAndroidViewViewOnClickListener
                        cellOnClickButtonAndroidViewViewOnClickListener =
                            (((mCellOnClickButtonAndroidViewViewOnClickListener == null) ? (mCellOnClickButtonAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCellOnClickButtonAndroidViewViewOnClickListener))
                                .setValue(cell);
                    }
            }
            // Example: a BR.buttonEnabled notification leaves dirtyFlags at 0x4, which matches
            // 0x15 but not 0x11, 0x13 or 0x19, so only setEnabled runs.
            if ((dirtyFlags & 0x15L) != 0) {



                    if (cell != null) {
                        // read cell.buttonEnabled
                        cellButtonEnabled = cell.isButtonEnabled();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {



                    if (cell != null) {
                        // read cell.text
                        cellText = cell.getText();
                    }
            }
            // With a null cell, processing reads as false, which leaves the button visible and the
            // progress bar invisible.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (cell != null) {
                        // read cell.processing
                        cellProcessing = cell.isProcessing();
                    }
                if ((dirtyFlags & 0x19L) != 0) {
                    // The two visibilities are always opposite. While processing, the progress bar
                    // is VISIBLE and the button INVISIBLE, keeping its layout space; otherwise it
                    // is the reverse.
                    if (cellProcessing) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                        // read cell.processing ? View.VISIBLE : View.INVISIBLE
                        cellProcessingViewVISIBLEViewINVISIBLE = ((cellProcessing) ? (View.VISIBLE) : (View.INVISIBLE));
                        // read cell.processing ? View.INVISIBLE : View.VISIBLE
                        cellProcessingViewINVISIBLEViewVISIBLE = ((cellProcessing) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, cellText);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.followButton.setEnabled(cellButtonEnabled);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // A null cell leaves the listener local null, which removes the button's click
            // handler.
            this.followButton.setOnClickListener(cellOnClickButtonAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.followButton.setVisibility(cellProcessingViewINVISIBLEViewVISIBLE);
            this.progressBar.setVisibility(cellProcessingViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.galsavia.common.cells.FollowNowVM value;
        /**
         * Points this reused listener at the current cell and returns null for a null cell, so no
         * listener is installed then.
         */
        public OnClickListenerImpl setValue(com.galsavia.common.cells.FollowNowVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the button click to the cell recorded by the last pass that matched 0x11.
            value.onClickButton(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): cell.text
        flag 2 (0x4L): cell.buttonEnabled
        flag 3 (0x8L): cell.processing
        flag 4 (0x10L): null
    flag mapping end*/
}

/*
 * Binds an ImagesGridHeaderVM model to a header layout: the model's text goes to the TextView, its
 * buttonTitle to the Button, and a click on the Button is forwarded to the model's onClickButton.
 * Three dirty bits drive the work: 0x1 for a new model or an all-properties notification, 0x2 for
 * a buttonTitle notification, and 0x4 for a full invalidate. executeBindings reads and clears them
 * under the lock. It then refreshes the button title for any bit, but the text and click listener
 * only for 0x1 or 0x4.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;

public class VmImageGridHeaderBindingImpl extends VmImageGridHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private OnClickListenerImpl cellOnClickListener;

    public VmImageGridHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the ConstraintLayout, 1 the TextView, 2 the Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VmImageGridHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.constraintLayout.setTag(null);
        this.headerButton.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is a bit caught by both masks, 0x7 and 0x5, so a full invalidate refreshes
                // every view.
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
        // 4 is the id of the "cell" variable
        if (BR.cell == variableId) {
            setCell((com.galsavia.common.cells.ImagesGridHeaderVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable com.galsavia.common.cells.ImagesGridHeaderVM Cell) {
        updateRegistration(0, Cell);
        this.mCell = Cell;
        synchronized(this) {
            // Marks the model itself as changed, which refreshes the text, the listener and the
            // button title.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cell);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCell((com.galsavia.common.cells.ImagesGridHeaderVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(com.galsavia.common.cells.ImagesGridHeaderVM Cell, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 3 is the id of the "buttonTitle" property
        else if (fieldId == BR.buttonTitle) {
            synchronized(this) {
                    // A buttonTitle change only sets 0x2, so the next pass rewrites the button
                    // label and nothing else.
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
            dirtyFlags = mDirtyFlags;
            // Clearing here means a notification during the pass sets new bits and causes another
            // pass.
            mDirtyFlags = 0;
        }
        com.galsavia.common.cells.ImagesGridHeaderVM cell = mCell;
        java.lang.String cellButtonTitle = null;
        OnClickListenerImpl cellOnClickButtonListener = null;
        java.lang.String cellText = null;

        // Example: a buttonTitle notification leaves 0x2; 0x2 & 0x7 is nonzero so getButtonTitle
        // runs, while 0x2 & 0x5 is zero so the text and listener are skipped.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                if (cell != null) {
                    // read cell::onClickButton
                    if (cellOnClickListener == null) {
                        // One listener object is created lazily and reused across passes; setValue
                        // just points it at the current model.
                        cellOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null for a null model, so the button then has no click
                    // listener.
                    cellOnClickButtonListener = cellOnClickListener.setValue(cell);
                    // read cell.text
                    cellText = cell.getText();
                }
            }

            if (cell != null) {
                // read cell.buttonTitle
                cellButtonTitle = cell.getButtonTitle();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerButton, cellButtonTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.headerButton.setOnClickListener(cellOnClickButtonListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, cellText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; it is replaced on each setValue.
         */
        private com.galsavia.common.cells.ImagesGridHeaderVM value;
        public OnClickListenerImpl setValue(com.galsavia.common.cells.ImagesGridHeaderVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight to the model.
            value.onClickButton(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): cell.buttonTitle
        flag 2 (0x4L): null
    flag mapping end*/
}

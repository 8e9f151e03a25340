/*
 * Implements the vm_profile_contact binding by wiring three buttons to the onTapButton1,
 * onTapButton2 and onTapButton3 methods of a ProfileContactVM. Setting the cell, or an
 * all-properties change from it, sets a dirty bit and requests a rebind. executeBindings then
 * loads the current cell into cached listener objects and attaches them to the buttons. Each
 * listener class is created at most once per binding and reused across cells, with only its stored
 * value replaced.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.cells.ProfileContactVM;

public class VmProfileContactBindingImpl extends VmProfileContactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all four are found through their binding tags.
        sViewsWithIds = null;
    }
    /**
     * Mapping of the cached listeners: OnClickListenerImpl serves button2, OnClickListenerImpl1
     * serves button3 and OnClickListenerImpl2 serves button1.
     */
    @Nullable
    private OnClickListenerImpl mCellOnTapButton2AndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mCellOnTapButton3AndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mCellOnTapButton1AndroidViewViewOnClickListener;

    /**
     * All bits stay set until the constructor's invalidateAll sets 0x2; 0x1 marks a new cell, and
     * either bit makes executeBindings reattach the listeners.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VmProfileContactBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VmProfileContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root ConstraintLayout and bindings[1] to [3] are the buttons; local
        // field count 1 covers the observed cell at index 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // The first pass uses whatever cell is set by then; with none, every button gets a null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone forces a full pass, so any pending 0x1 is simply overwritten.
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
            setCell((ProfileContactVM) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setCell(@Nullable ProfileContactVM Cell) {
        // Moves change observation to the new cell, so its later all-properties notifications
        // reach onFieldChange.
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
                return onChangeCell((ProfileContactVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(ProfileContactVM Cell, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the cell dirty; other property ids leave the listeners as they
            // are.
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a concurrent setCell sets a new
            // bit and causes another pass.
            mDirtyFlags = 0;
        }
        ProfileContactVM cell = mCell;
        com.galsavia.common.databinding.VmProfileContactBindingImpl.OnClickListenerImpl2 cellOnTapButton1AndroidViewViewOnClickListener = null;
        com.galsavia.common.databinding.VmProfileContactBindingImpl.OnClickListenerImpl1 cellOnTapButton3AndroidViewViewOnClickListener = null;
        com.galsavia.common.databinding.VmProfileContactBindingImpl.OnClickListenerImpl cellOnTapButton2AndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When the cell is null the three locals stay null, so the buttons below get a
                // null listener and lose any click handler from an earlier cell.
                if (cell != null) {
                    // read (cell::onTapButton2)::(android.view.View)
                    cellOnTapButton2AndroidViewViewOnClickListener = (((mCellOnTapButton2AndroidViewViewOnClickListener == null) ? (mCellOnTapButton2AndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCellOnTapButton2AndroidViewViewOnClickListener).setValue(cell));
                    // read (cell::onTapButton3)::(android.view.View)
                    cellOnTapButton3AndroidViewViewOnClickListener = (((mCellOnTapButton3AndroidViewViewOnClickListener == null) ? (mCellOnTapButton3AndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCellOnTapButton3AndroidViewViewOnClickListener).setValue(cell));
                    // read (cell::onTapButton1)::(android.view.View)
                    cellOnTapButton1AndroidViewViewOnClickListener = (((mCellOnTapButton1AndroidViewViewOnClickListener == null) ? (mCellOnTapButton1AndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCellOnTapButton1AndroidViewViewOnClickListener).setValue(cell));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Listeners are set again on every dirty pass, even when the same cached object comes
            // back.
            this.button1.setOnClickListener(cellOnTapButton1AndroidViewViewOnClickListener);
            this.button2.setOnClickListener(cellOnTapButton2AndroidViewViewOnClickListener);
            this.button3.setOnClickListener(cellOnTapButton3AndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ProfileContactVM value;
        public OnClickListenerImpl1 setValue(ProfileContactVM value) {
            this.value = value;
            // Returning null for a null value lets executeBindings clear the button's listener
            // instead of attaching one whose value is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is the cell that executeBindings last passed to setValue; the button holds
            // this listener only while that cell is non-null.
            this.value.onTapButton3(view); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ProfileContactVM value;
        public OnClickListenerImpl2 setValue(ProfileContactVM value) {
            this.value = value;
            // Same contract as in the other listener classes: null in, null out, so the button is
            // left without a handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onTapButton1(view); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ProfileContactVM value;
        public OnClickListenerImpl setValue(ProfileContactVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the cell's onTapButton2, which is why this class is
            // cached for button2.
            this.value.onTapButton2(view); 
        }
    }
}

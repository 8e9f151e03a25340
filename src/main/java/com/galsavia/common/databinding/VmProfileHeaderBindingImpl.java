/*
 * Connects a ProfileHeaderVM to the profile header layout by wiring each of four image buttons to
 * one of the cell's onClickButton1 to onClickButton4 methods. mapBindings locates the views once
 * into an eight-slot array. A long bit mask then records pending work: 0x1 when the cell is set or
 * reports a whole-object change, and 0x2 for a full invalidation. executeBindings takes and clears
 * that mask under the lock, points one cached listener per button at the current cell, and
 * installs the listeners on the buttons. When the cell is null, every button gets a null listener.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.BR;
import com.galsavia.common.R;
import com.galsavia.common.cells.ProfileHeaderVM;
import com.galsavia.common.feature.S3ImageView;

public class VmProfileHeaderBindingImpl extends VmProfileHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots in the bindings array:
        // cover photo 5, wrapper 6 and profile photo 7. The constructor casts slots 0 to 4 as the
        // root layout and the four buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverPhoto, 5);
        sViewsWithIds.put(R.id.profilePhotoWrapper, 6);
        sViewsWithIds.put(R.id.profilePhoto, 7);
    }
    // listeners
    private OnClickListenerImpl1 mCellOnClickButton4AndroidViewViewOnClickListener;
    /**
     * One listener object is cached per button. Each is created on the first bind and afterwards
     * re-pointed at each new cell through setValue instead of being reallocated.
     */
    private OnClickListenerImpl2 mCellOnClickButton2AndroidViewViewOnClickListener;
    private OnClickListenerImpl mCellOnClickButton3AndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mCellOnClickButton1AndroidViewViewOnClickListener;

    /**
     * Starts with every bit set, so pending work is reported before the first bind. The
     * constructor then narrows the mask to 0x2 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public VmProfileHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the number of slots mapBindings fills: the five views the constructor casts
        // from slots 0 to 4, plus the three id-only views registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VmProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and setCell uses slot 0 of it for the
        // cell.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (S3ImageView) bindings[5]
            , (S3ImageView) bindings[7]
            , (RelativeLayout) bindings[6]
            );
        // Clearing the tags that the binding lookup used leaves these views without tags.
        // setRootTag stores this binding on the root so it can be found again from the view.
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Schedules a first bind, so each button's listener is set even before any cell is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced. 0x2 alone still passes
                // the 0x3 test in executeBindings, so the next pass rewrites all four listeners.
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

    /**
     * Returns false for any variable id other than cell, which tells the caller that the variable
     * does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4: cell
        if (BR.cell == variableId) {
            setCell((ProfileHeaderVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCell(@Nullable ProfileHeaderVM Cell) {
        // Registering the cell under local field 0 before storing it routes the cell's change
        // events into onFieldChange with id 0 and replaces any observer held on the previous cell.
        updateRegistration(0, Cell);
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the cell variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.cell);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeCell((ProfileHeaderVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(ProfileHeaderVM Cell, int fieldId) {
        // 0: any property of the cell changed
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
            // The mask is copied and zeroed under the lock. A change that arrives while this
            // method runs sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileHeaderVM cell = mCell;
        OnClickListenerImpl1 cellOnClickButton4AndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 cellOnClickButton2AndroidViewViewOnClickListener = null;
        OnClickListenerImpl cellOnClickButton3AndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 cellOnClickButton1AndroidViewViewOnClickListener = null;

        // 0x3 covers both a new or changed cell (0x1) and a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // When the cell is null the four locals stay null, so the buttons below lose their
                // click listeners.
                if (cell != null) {
                    // read cell::onClickButton3
                    cellOnClickButton3AndroidViewViewOnClickListener = (((mCellOnClickButton3AndroidViewViewOnClickListener == null) ? (mCellOnClickButton3AndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCellOnClickButton3AndroidViewViewOnClickListener).setValue(cell));
                    // read cell::onClickButton4
                    cellOnClickButton4AndroidViewViewOnClickListener = (((mCellOnClickButton4AndroidViewViewOnClickListener == null) ? (mCellOnClickButton4AndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCellOnClickButton4AndroidViewViewOnClickListener).setValue(cell));
                    // read cell::onClickButton2
                    cellOnClickButton2AndroidViewViewOnClickListener = (((mCellOnClickButton2AndroidViewViewOnClickListener == null) ? (mCellOnClickButton2AndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCellOnClickButton2AndroidViewViewOnClickListener).setValue(cell));
                    // read cell::onClickButton1
                    cellOnClickButton1AndroidViewViewOnClickListener = (((mCellOnClickButton1AndroidViewViewOnClickListener == null) ? (mCellOnClickButton1AndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mCellOnClickButton1AndroidViewViewOnClickListener).setValue(cell));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All four buttons are updated together. Each receives its cached listener, now
            // pointing at the current cell, or null.
            this.button1.setOnClickListener(cellOnClickButton1AndroidViewViewOnClickListener);
            this.button2.setOnClickListener(cellOnClickButton2AndroidViewViewOnClickListener);
            this.button3.setOnClickListener(cellOnClickButton3AndroidViewViewOnClickListener);
            this.button4.setOnClickListener(cellOnClickButton4AndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl3 implements View.OnClickListener{
        /**
         * Forwards clicks to the cell's onClickButton1 and is installed on button1. Class suffixes
         * do not match button numbers: Impl3 serves button1 and Impl serves button3.
         */
        private ProfileHeaderVM value;
        public OnClickListenerImpl3 setValue(ProfileHeaderVM value) {
            this.value = value;
            // Returning null for a null cell lets the caller clear the button's listener in the
            // same expression that updates the cached object.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickButton1(arg0); 
        }
    }
    /**
     * Forwards clicks to the cell's onClickButton2 and is installed on button2.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private ProfileHeaderVM value;
        public OnClickListenerImpl2 setValue(ProfileHeaderVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickButton2(arg0); 
        }
    }
    /**
     * Forwards clicks to the cell's onClickButton3 and is installed on button3.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private ProfileHeaderVM value;
        public OnClickListenerImpl setValue(ProfileHeaderVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickButton3(arg0); 
        }
    }
    /**
     * Forwards clicks to the cell's onClickButton4 and is installed on button4.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private ProfileHeaderVM value;
        public OnClickListenerImpl1 setValue(ProfileHeaderVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickButton4(arg0); 
        }
    }
}

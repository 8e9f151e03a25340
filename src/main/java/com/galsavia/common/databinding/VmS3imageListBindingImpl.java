/*
 * Concrete binding for the vm_s3image_list layout. It maps the root constraint layout and the
 * recycler view but binds nothing from the S3ImageListVM cell onto them. setCell stores the cell,
 * and executeBindings only clears the dirty mask, so the views keep whatever state other code
 * gives them. The dirty mask affects only what hasPendingBindings reports.
 */
package com.galsavia.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavia.common.BR;
import com.galsavia.common.R;
import com.galsavia.common.cells.S3ImageListVM;

public class VmS3imageListBindingImpl extends VmS3imageListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The recycler view has an id but no binding expression, so it gets slot 1. The root takes
    // slot 0, which is why mapBindings below fills 2 slots.
    sViewsWithIds.put(R.id.recyclerView, 1);
  }

  private long mDirtyFlags = -1L;

  public VmS3imageListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private VmS3imageListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[1]
        );
    this.constraintLayout.setTag(null);
    setRootTag(root);
    // Schedules the first pass. That pass clears the 0x2 set here, after which hasPendingBindings
    // reports false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // 4: cell
    if (BR.cell == variableId) {
      setCell((S3ImageListVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCell(@Nullable S3ImageListVM Cell) {
    // Stores the cell for getCell. No observer is registered and no rebind is requested here.
    this.mCell = Cell;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeCell((S3ImageListVM) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeCell(S3ImageListVM Cell, int fieldId) {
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
    // nothing is bound from the cell; only clear the pending flags
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

/*
 * Abstract binding for the vm_s3image_list layout. It exposes the root constraint layout and the
 * recycler view as final fields and holds the S3ImageListVM cell for a subclass. The inflate
 * overloads create the layout through the data binding framework, and the bind overloads attach to
 * a view that is already inflated. The shorter overloads pass the default binding component.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavia.common.R;
import com.galsavia.common.cells.S3ImageListVM;

public abstract class VmS3imageListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Marked Bindable for BR.cell. The subclass's setCell assigns it, and getCell returns it.
   */
  @Bindable
  protected S3ImageListVM mCell;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass tracks.
   * VmS3imageListBindingImpl passes 1.
   */
  protected VmS3imageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setCell(@Nullable S3ImageListVM cell);

  @Nullable
  public S3ImageListVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmS3imageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmS3imageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id makes the framework inflate vm_s3image_list and return the binding
    // class registered for it, cast to this type.
    return ViewDataBinding.<VmS3imageListBinding>inflateInternal(inflater, R.layout.vm_s3image_list, root, attachToRoot, component);
  }

  @NonNull
  public static VmS3imageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmS3imageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return ViewDataBinding.<VmS3imageListBinding>inflateInternal(inflater, R.layout.vm_s3image_list, null, false, component);
  }

  public static VmS3imageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmS3imageListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated vm_s3image_list layout. The result is cast to this
    // type.
    return (VmS3imageListBinding)bind(component, view, R.layout.vm_s3image_list);
  }
}

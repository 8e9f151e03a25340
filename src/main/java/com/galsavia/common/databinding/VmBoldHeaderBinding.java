/*
 * Declares the root ConstraintLayout field and the BoldHeaderVM variable for the vm_bold_header
 * layout. Every static factory reaches ViewDataBinding with R.layout.vm_bold_header, and those
 * without a component argument supply DataBindingUtil.getDefaultComponent().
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

import com.galsavia.common.R;
import com.galsavia.common.cells.BoldHeaderVM;

public abstract class VmBoldHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The current header cell; getCell returns it as stored, including null.
   */
  @Bindable
  protected BoldHeaderVM mCell;

  protected VmBoldHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
  }

  /**
   * VmBoldHeaderBindingImpl stores the cell, watches it for changes and requests a rebind that
   * copies its title into the header text.
   */
  public abstract void setCell(@Nullable BoldHeaderVM cell);

  @Nullable
  public BoldHeaderVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmBoldHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmBoldHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates vm_bold_header, optionally under root, and returns the binding type created for
    // that layout id.
    return ViewDataBinding.<VmBoldHeaderBinding>inflateInternal(inflater, R.layout.vm_bold_header, root, attachToRoot, component);
  }

  @NonNull
  public static VmBoldHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmBoldHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This variant never attaches: root is null and attachToRoot is false, so the caller must add
    // the returned root view to a parent itself.
    return ViewDataBinding.<VmBoldHeaderBinding>inflateInternal(inflater, R.layout.vm_bold_header, null, false, component);
  }

  @NonNull
  public static VmBoldHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmBoldHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view that is already inflated; the layout id picks the binding class and the result is
    // cast to this type.
    return (VmBoldHeaderBinding)bind(component, view, R.layout.vm_bold_header);
  }
}

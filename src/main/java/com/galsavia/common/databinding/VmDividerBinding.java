/*
 * Declares the root ConstraintLayout and the separator view of the vm_divider layout, plus a
 * DividerVM variable. Every factory funnels into ViewDataBinding with R.layout.vm_divider, and
 * those lacking a component argument pass DataBindingUtil.getDefaultComponent().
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
import com.galsavia.common.cells.DividerVM;

public abstract class VmDividerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The separator line view, which VmDividerBindingImpl locates by its id through sViewsWithIds.
   */
  @NonNull
  public final View separator;

  /**
   * The last cell passed to setCell; getCell returns it unchanged.
   */
  @Bindable
  protected DividerVM mCell;

  protected VmDividerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.separator = separator;
  }

  /**
   * In VmDividerBindingImpl this only stores the cell, and no view update in that class depends on
   * it.
   */
  public abstract void setCell(@Nullable DividerVM cell);

  @Nullable
  public DividerVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates vm_divider under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<VmDividerBinding>inflateInternal(inflater, R.layout.vm_divider, root, attachToRoot, component);
  }

  @NonNull
  public static VmDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation; the caller must add getRoot() to a parent itself.
    return ViewDataBinding.<VmDividerBinding>inflateInternal(inflater, R.layout.vm_divider, null, false, component);
  }

  @NonNull
  public static VmDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmDividerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated vm_divider view; the layout id selects the binding class and the
    // result is cast to this type.
    return (VmDividerBinding)bind(component, view, R.layout.vm_divider);
  }
}

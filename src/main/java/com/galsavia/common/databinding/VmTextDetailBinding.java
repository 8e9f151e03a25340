/*
 * Declares the typed binding for the vm_text_detail layout: it exposes the root constraint layout
 * and the bound TextDetailVM cell, and leaves setCell to a subclass that applies the cell to the
 * views. Its static inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind
 * with this layout id, and the overloads without a component fill in DataBindingUtil's default
 * component.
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
import com.galsavia.common.cells.TextDetailVM;

public abstract class VmTextDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @Bindable
  protected TextDetailVM mCell;

  protected VmTextDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout) {
    // _localFieldCount tells the base class how many observable objects the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
  }

  public abstract void setCell(@Nullable TextDetailVM cell);

  @Nullable
  public TextDetailVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a root is given, LayoutInflater uses it for layout params; attachToRoot decides whether
    // the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmTextDetailBinding>inflateInternal(inflater, R.layout.vm_text_detail, root, attachToRoot, component);
  }

  @NonNull
  public static VmTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned unattached and without parent layout
    // params.
    return ViewDataBinding.<VmTextDetailBinding>inflateInternal(inflater, R.layout.vm_text_detail, null, false, component);
  }

  public static VmTextDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmTextDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view under the vm_text_detail layout id and narrows it to this
    // type.
    return (VmTextDetailBinding)bind(component, view, R.layout.vm_text_detail);
  }
}

/*
 * Declares the typed binding for the vm_tree_menu layout: it exposes the root constraint layout,
 * an image view and a text view, plus the bound TreeMenuVM cell, while a subclass provides
 * setCell. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with this layout id. The overloads without a component use DataBindingUtil's default component.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.TreeMenuVM;

public abstract class VmTreeMenuBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor from the views the subclass
   * maps.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @Bindable
  protected TreeMenuVM mCell;

  protected VmTreeMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
    // _localFieldCount tells the base class how many observable objects the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setCell(@Nullable TreeMenuVM cell);

  @Nullable
  public TreeMenuVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmTreeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; attachToRoot decides whether the view is also added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmTreeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmTreeMenuBinding>inflateInternal(inflater, R.layout.vm_tree_menu, root, attachToRoot, component);
  }

  @NonNull
  public static VmTreeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmTreeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned unattached.
    return ViewDataBinding.<VmTreeMenuBinding>inflateInternal(inflater, R.layout.vm_tree_menu, null, false, component);
  }

  public static VmTreeMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmTreeMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for the view under the vm_tree_menu layout id and narrows it to this type.
    return (VmTreeMenuBinding)bind(component, view, R.layout.vm_tree_menu);
  }
}

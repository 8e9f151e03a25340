/*
 * Declares the typed binding for the vm_titledetail layout: it exposes the title text, detail text
 * and image views plus the bound TitleDetailVM cell, and a subclass supplies setCell. The static
 * inflate and bind overloads all go through ViewDataBinding.inflateInternal or bind with this
 * layout id. The overloads without a component use DataBindingUtil's default component.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.TitleDetailVM;

public abstract class VmTitledetailBinding extends ViewDataBinding {
  /**
   * The view fields are final and set once in the constructor; the layout's root view is not among
   * them.
   */
  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected TitleDetailVM mCell;

  protected VmTitledetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detailTextView, ImageView imageView, TextView titleTextView) {
    // _localFieldCount is the number of observable objects the subclass registers, fixed before
    // any view is bound.
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTextView = detailTextView;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  public abstract void setCell(@Nullable TitleDetailVM cell);

  @Nullable
  public TitleDetailVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmTitledetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; attachToRoot decides whether the view is also added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmTitledetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmTitledetailBinding>inflateInternal(inflater, R.layout.vm_titledetail, root, attachToRoot, component);
  }

  @NonNull
  public static VmTitledetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmTitledetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view comes back unattached.
    return ViewDataBinding.<VmTitledetailBinding>inflateInternal(inflater, R.layout.vm_titledetail, null, false, component);
  }

  public static VmTitledetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmTitledetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for the view under the vm_titledetail layout id and narrows it to this
    // type.
    return (VmTitledetailBinding)bind(component, view, R.layout.vm_titledetail);
  }
}

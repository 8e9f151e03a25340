/*
 * Holds the root constraint layout and text view of the vm_footer layout, plus the FooterVM cell
 * shown in them, and offers static ways to get a binding for that layout. inflate creates a new
 * view tree from R.layout.vm_footer, and bind wraps a view already inflated from it. The overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent() and call the
 * deprecated ones, which do the work through ViewDataBinding.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.FooterVM;

public abstract class VmFooterBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textView;

  @Bindable
  protected FooterVM mCell;

  /**
   * Both views are passed in already found in the inflated layout and stored as final fields.
   */
  protected VmFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.textView = textView;
  }

  public abstract void setCell(@Nullable FooterVM Cell);

  @Nullable
  public FooterVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmFooterBinding>inflateInternal(inflater, R.layout.vm_footer, root, attachToRoot, component);
  }

  @NonNull
  public static VmFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VmFooterBinding>inflateInternal(inflater, R.layout.vm_footer, null, false, component);
  }

  @NonNull
  public static VmFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base bind with the vm_footer layout id and casts the resulting binding to
    // this type.
    return (VmFooterBinding)bind(component, view, R.layout.vm_footer);
  }
}

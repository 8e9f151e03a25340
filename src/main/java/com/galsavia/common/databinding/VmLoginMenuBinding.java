/*
 * Typed view holder for the vm_login_menu layout: it keeps final references to the constraint
 * layout, image view and text view, and holds the LoginMenuVM cell. Static inflate and bind
 * methods return the concrete binding, with the shorter overloads passing DataBindingUtil's
 * default component to the deprecated ones, which hand the layout id to ViewDataBinding.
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
import com.galsavia.common.cells.LoginMenuVM;

public abstract class VmLoginMenuBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @Bindable
  protected LoginMenuVM mCell;

  /**
   * Stores the three views already resolved by the subclass; _localFieldCount tells the base class
   * how many observable slots to track.
   */
  protected VmLoginMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setCell(@Nullable LoginMenuVM cell);

  @Nullable
  public LoginMenuVM getCell() {
    // Returns what setCell last stored, or null before any call.
    return mCell;
  }

  public static VmLoginMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmLoginMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; the result is the binding
    // for vm_login_menu.
    return ViewDataBinding.<VmLoginMenuBinding>inflateInternal(inflater, R.layout.vm_login_menu, root, attachToRoot, component);
  }

  public static VmLoginMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmLoginMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the view is returned detached.
    return ViewDataBinding.<VmLoginMenuBinding>inflateInternal(inflater, R.layout.vm_login_menu, null, false, component);
  }

  public static VmLoginMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmLoginMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from vm_login_menu, whose layout id is used
    // to look up the binding.
    return (VmLoginMenuBinding)bind(component, view, R.layout.vm_login_menu);
  }
}

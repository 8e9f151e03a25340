/*
 * Declares typed references to the views of the vm_permission layout and the PermissionVM cell
 * variable. It also provides factory methods that either inflate that layout or attach to a view
 * already inflated from it. The abstract setCell is implemented by the concrete binding, which
 * pushes the cell's values into textView and laterButton.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.galsavia.common.R;
import com.galsavia.common.cells.PermissionVM;

public abstract class VmPermissionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final MaterialButton laterButton;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textView;

  /**
   * Written only through setCell; getCell returns it unchanged, possibly null.
   */
  @Bindable
  protected PermissionVM mCell;

  /**
   * _localFieldCount is the number of observable objects the concrete binding may watch; the views
   * arrive already located.
   */
  protected VmPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout constraintLayout, AppCompatImageView imageView, MaterialButton laterButton,
      View separator, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.laterButton = laterButton;
    this.separator = separator;
    this.textView = textView;
  }

  public abstract void setCell(@Nullable PermissionVM Cell);

  @Nullable
  public PermissionVM getCell() {
    return mCell;
  }

  /**
   * Inflates vm_permission with the default binding component; root supplies layout params, and
   * attachToRoot decides whether the new view is added to it.
   */
  @NonNull
  public static VmPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmPermissionBinding>inflateInternal(inflater, R.layout.vm_permission, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no container layout params are applied and nothing is attached.
   */
  @NonNull
  public static VmPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VmPermissionBinding>inflateInternal(inflater, R.layout.vm_permission, null, false, component);
  }

  /**
   * Attaches to a view already inflated from vm_permission instead of creating a new one, using
   * the default component.
   */
  public static VmPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (VmPermissionBinding)bind(component, view, R.layout.vm_permission);
  }
}

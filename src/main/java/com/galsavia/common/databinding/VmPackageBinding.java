/*
 * Typed view holder for the vm_package layout: it keeps final references to a button, a constraint
 * layout, a separator view and five text views, and holds the PackageVM cell. Static inflate and
 * bind methods return the concrete binding for the vm_package layout id. The shorter overloads
 * pass DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding.
 * setCell is abstract and left to the subclass.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.PackageVM;

public abstract class VmPackageBinding extends ViewDataBinding {
  /**
   * Like every view field here, it is final and non-null and is assigned once, by the constructor,
   * from views the subclass resolved.
   */
  @NonNull
  public final Button btnPrice;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView descr2;

  /**
   * Typed as plain View because only view-level properties are needed.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvNumberOfPacksAvailable;

  @NonNull
  public final TextView tvPackDescription1;

  @NonNull
  public final TextView tvPackName;

  @NonNull
  public final TextView tvPackValidationDescription;

  @Bindable
  protected PackageVM mCell;

  /**
   * The eight views must arrive in this parameter order; swapping two views of the same type would
   * compile but bind the wrong views.
   */
  protected VmPackageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPrice, ConstraintLayout constraintLayout, TextView descr2, View separator,
      TextView tvNumberOfPacksAvailable, TextView tvPackDescription1, TextView tvPackName,
      TextView tvPackValidationDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPrice = btnPrice;
    this.constraintLayout = constraintLayout;
    this.descr2 = descr2;
    this.separator = separator;
    this.tvNumberOfPacksAvailable = tvNumberOfPacksAvailable;
    this.tvPackDescription1 = tvPackDescription1;
    this.tvPackName = tvPackName;
    this.tvPackValidationDescription = tvPackValidationDescription;
  }

  /**
   * The concrete binding decides how a new cell is stored and when views are refreshed.
   */
  public abstract void setCell(@Nullable PackageVM cell);

  @Nullable
  public PackageVM getCell() {
    // Returns what setCell last stored, or null before any call.
    return mCell;
  }

  public static VmPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated views are added to root.
    return ViewDataBinding.<VmPackageBinding>inflateInternal(inflater, R.layout.vm_package, root, attachToRoot, component);
  }

  public static VmPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<VmPackageBinding>inflateInternal(inflater, R.layout.vm_package, null, false, component);
  }

  public static VmPackageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmPackageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from vm_package.
    return (VmPackageBinding)bind(component, view, R.layout.vm_package);
  }
}

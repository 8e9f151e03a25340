/*
 * Typed view holder for the vm_menu_profile layout: it keeps final references to a constraint
 * layout, an image view and a text view, and holds the MenuProfileVM cell. Static inflate and bind
 * methods turn the vm_menu_profile layout id into the concrete binding. The shorter overloads
 * delegate to the deprecated ones with DataBindingUtil's default component.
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
import com.galsavia.common.cells.MenuProfileVM;

public abstract class VmMenuProfileBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @Bindable
  protected MenuProfileVM mCell;

  /**
   * Stores the views resolved by the subclass; _localFieldCount sets how many observable slots the
   * base class tracks.
   */
  protected VmMenuProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setCell(@Nullable MenuProfileVM cell);

  @Nullable
  public MenuProfileVM getCell() {
    // Returns what setCell last stored, or null before any call.
    return mCell;
  }

  public static VmMenuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmMenuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated views are added to root.
    return ViewDataBinding.<VmMenuProfileBinding>inflateInternal(inflater, R.layout.vm_menu_profile, root, attachToRoot, component);
  }

  public static VmMenuProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmMenuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<VmMenuProfileBinding>inflateInternal(inflater, R.layout.vm_menu_profile, null, false, component);
  }

  public static VmMenuProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmMenuProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from vm_menu_profile.
    return (VmMenuProfileBinding)bind(component, view, R.layout.vm_menu_profile);
  }
}

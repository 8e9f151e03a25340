/*
 * Gives typed access to the three buttons and the constraint layout of layout vm_profile_contact,
 * and to the ProfileContactVM cell bound to it. The static inflate and bind methods all pass
 * R.layout.vm_profile_contact and a binding component to ViewDataBinding, and use
 * DataBindingUtil's default component when none is given. setCell is abstract, so the subclass
 * decides how a new cell reaches the buttons, while getCell returns the stored mCell.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.ProfileContactVM;

public abstract class VmProfileContactBinding extends ViewDataBinding {
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @Bindable
  protected ProfileContactVM mCell;

  /**
   * _localFieldCount tells ViewDataBinding how many observed variables the subclass will register.
   */
  protected VmProfileContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button1, Button button2, Button button3, ConstraintLayout constraintLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.constraintLayout = constraintLayout;
  }

  public abstract void setCell(@Nullable ProfileContactVM cell);

  @Nullable
  public ProfileContactVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmProfileContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmProfileContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root is only
    // consulted and the caller attaches the view.
    return ViewDataBinding.<VmProfileContactBinding>inflateInternal(inflater, R.layout.vm_profile_contact, root,
        attachToRoot, component);
  }

  @NonNull
  public static VmProfileContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmProfileContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is not in any container yet.
    return ViewDataBinding.<VmProfileContactBinding>inflateInternal(inflater, R.layout.vm_profile_contact, null, false, component);
  }

  @NonNull
  public static VmProfileContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmProfileContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-typed result of ViewDataBinding.bind to this binding for layout
    // vm_profile_contact.
    return (VmProfileContactBinding)bind(component, view, R.layout.vm_profile_contact);
  }
}

/*
 * Declares the root ConstraintLayout and the EditText of the vm_edittext layout together with an
 * EditTextVM variable. Each inflate and bind overload ends in ViewDataBinding with
 * R.layout.vm_edittext, and DataBindingUtil.getDefaultComponent() is supplied where no component
 * is given.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.EditTextVM;

public abstract class VmEdittextBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The row's text input, reachable from any holder of the binding.
   */
  @NonNull
  public final EditText editText;

  /**
   * The last cell given to setCell; getCell returns it unchanged, null included.
   */
  @Bindable
  protected EditTextVM mCell;

  protected VmEdittextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, EditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.editText = editText;
  }

  /**
   * Abstract here; getCell only reads mCell, so an implementation must assign mCell for getCell to
   * return the new cell.
   */
  public abstract void setCell(@Nullable EditTextVM cell);

  @Nullable
  public EditTextVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates vm_edittext, adding it to root only when attachToRoot is true.
    return ViewDataBinding.<VmEdittextBinding>inflateInternal(inflater, R.layout.vm_edittext, root, attachToRoot, component);
  }

  @NonNull
  public static VmEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always detached: root is null and attachToRoot is false, so the caller must add getRoot() to
    // a parent.
    return ViewDataBinding.<VmEdittextBinding>inflateInternal(inflater, R.layout.vm_edittext, null, false, component);
  }

  @NonNull
  public static VmEdittextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmEdittextBinding bind(@NonNull View view, @Nullable Object component) {
    // For an already inflated view; the layout id tells the base bind which binding class to
    // create, and the result is cast to this type.
    return (VmEdittextBinding)bind(component, view, R.layout.vm_edittext);
  }
}

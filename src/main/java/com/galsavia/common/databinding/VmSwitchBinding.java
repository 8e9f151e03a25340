/*
 * Abstract binding for the vm_switch layout. It exposes the root constraint layout, the switch and
 * the text view as final fields and holds the SwitchVM cell for a subclass to bind. The inflate
 * overloads create the layout through the data binding framework, and the bind overloads attach to
 * a view that is already inflated. The shorter overloads pass the default binding component.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.SwitchVM;

public abstract class VmSwitchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView textView;

  /**
   * Marked Bindable so a subclass's setCell can announce BR.cell changes. getCell returns it.
   */
  @Bindable
  protected SwitchVM mCell;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass tracks.
   */
  protected VmSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, SwitchCompat switchView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.switchView = switchView;
    this.textView = textView;
  }

  public abstract void setCell(@Nullable SwitchVM cell);

  @Nullable
  public SwitchVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id makes the framework inflate vm_switch and return the binding class
    // registered for it, cast to this type.
    return ViewDataBinding.<VmSwitchBinding>inflateInternal(inflater, R.layout.vm_switch, root, attachToRoot, component);
  }

  @NonNull
  public static VmSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return ViewDataBinding.<VmSwitchBinding>inflateInternal(inflater, R.layout.vm_switch, null, false, component);
  }

  public static VmSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated vm_switch layout. The result is cast to this type.
    return (VmSwitchBinding)bind(component, view, R.layout.vm_switch);
  }
}

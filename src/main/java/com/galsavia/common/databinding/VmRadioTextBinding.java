/*
 * Abstract binding for the vm_radio_text layout. It exposes the root constraint layout, radio
 * button, top-left text view and separator view as final fields, and holds the RadioTextVM cell
 * that a subclass binds. The inflate overloads create the layout through the data binding
 * framework, and the bind overloads attach to a view that is already inflated. The shorter
 * overloads pass the default binding component.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.RadioTextVM;

public abstract class VmRadioTextBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView textViewTopLeft;

  @NonNull
  public final View viewCellSeparator;

  /**
   * Marked Bindable so setCell can announce BR.cell changes. It is assigned by the subclass's
   * setCell.
   */
  @Bindable
  protected RadioTextVM mCell;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass tracks.
   * VmRadioTextBindingImpl passes 1, for the cell.
   */
  protected VmRadioTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, RadioButton radioButton, TextView textViewTopLeft,
      View viewCellSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.radioButton = radioButton;
    this.textViewTopLeft = textViewTopLeft;
    this.viewCellSeparator = viewCellSeparator;
  }

  public abstract void setCell(@Nullable RadioTextVM cell);

  @Nullable
  public RadioTextVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmRadioTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmRadioTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id makes the framework inflate vm_radio_text and return the binding class
    // registered for it, cast to this type.
    return ViewDataBinding.<VmRadioTextBinding>inflateInternal(inflater, R.layout.vm_radio_text, root, attachToRoot, component);
  }

  @NonNull
  public static VmRadioTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmRadioTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return ViewDataBinding.<VmRadioTextBinding>inflateInternal(inflater, R.layout.vm_radio_text, null, false, component);
  }

  public static VmRadioTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmRadioTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated vm_radio_text layout. The result is cast to this
    // type.
    return (VmRadioTextBinding)bind(component, view, R.layout.vm_radio_text);
  }
}

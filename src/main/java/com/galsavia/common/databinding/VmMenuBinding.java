/*
 * Typed view holder for the vm_menu layout: it keeps final references to an image view, a
 * SwitchCompat and a text view, and holds the MenuVM cell. Static inflate and bind methods resolve
 * the vm_menu layout id and return the concrete binding. The shorter overloads delegate to the
 * deprecated ones using DataBindingUtil's default component.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.MenuVM;

public abstract class VmMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView textView;

  @Bindable
  protected MenuVM mCell;

  /**
   * Keeps the views resolved by the subclass; the switch is a SwitchCompat, so its checked state
   * and visibility can both be set.
   */
  protected VmMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, SwitchCompat switchView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.switchView = switchView;
    this.textView = textView;
  }

  public abstract void setCell(@Nullable MenuVM cell);

  @Nullable
  public MenuVM getCell() {
    return mCell;
  }

  public static VmMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, which may be null if none was configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The returned binding wraps views inflated from vm_menu; attachToRoot decides whether they
    // join root.
    return ViewDataBinding.<VmMenuBinding>inflateInternal(inflater, R.layout.vm_menu, root, attachToRoot, component);
  }

  public static VmMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<VmMenuBinding>inflateInternal(inflater, R.layout.vm_menu, null, false, component);
  }

  public static VmMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from vm_menu.
    return (VmMenuBinding)bind(component, view, R.layout.vm_menu);
  }
}

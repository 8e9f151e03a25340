/*
 * Declares the typed binding for the vm_videolink layout: it exposes a background image, the root
 * constraint layout, a play icon and a title text view, plus the bound VideoLinkVM cell. setCell
 * is left abstract for a subclass that applies the cell to those views. The static inflate and
 * bind overloads all go through ViewDataBinding.inflateInternal or bind with this layout id, and
 * those without a component use DataBindingUtil's default component.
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
import com.galsavia.common.cells.VideoLinkVM;

public abstract class VmVideolinkBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor from the mapped layout views.
   */
  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Backing field for getCell; stays null until a subclass's setCell stores a cell.
   */
  @Bindable
  protected VideoLinkVM mCell;

  protected VmVideolinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgImageView, ConstraintLayout constraintLayout, ImageView playIcon,
      TextView textViewTitle) {
    // _localFieldCount tells the base class how many observable objects the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgImageView = bgImageView;
    this.constraintLayout = constraintLayout;
    this.playIcon = playIcon;
    this.textViewTitle = textViewTitle;
  }

  public abstract void setCell(@Nullable VideoLinkVM cell);

  @Nullable
  public VideoLinkVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmVideolinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; attachToRoot decides whether the view is also added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmVideolinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmVideolinkBinding>inflateInternal(inflater, R.layout.vm_videolink, root, attachToRoot, component);
  }

  @NonNull
  public static VmVideolinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmVideolinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned unattached.
    return ViewDataBinding.<VmVideolinkBinding>inflateInternal(inflater, R.layout.vm_videolink, null, false, component);
  }

  public static VmVideolinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmVideolinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for the view under the vm_videolink layout id and narrows it to this type.
    return (VmVideolinkBinding)bind(component, view, R.layout.vm_videolink);
  }
}

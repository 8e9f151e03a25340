/*
 * Declares the view fields and the cell variable for the vm_event layout, plus static factories
 * that inflate that layout or bind an already inflated view. The three-argument inflate,
 * one-argument inflate and one-argument bind pass DataBindingUtil's default component to
 * deprecated overloads that take the component explicitly. Those overloads end in
 * ViewDataBinding.inflateInternal or bind with R.layout.vm_event. The concrete subclass supplies
 * setCell, which is where a new cell turns into view updates.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.EventVM;
import com.galsavia.common.feature.S3ImageView;

public abstract class VmEventBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView eventCodeTextView;

  @NonNull
  public final S3ImageView eventImageView;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final LinearLayout moreView;

  @NonNull
  public final ImageView muteImageView;

  @NonNull
  public final LinearLayout shareView;

  @Bindable
  protected EventVM mCell;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the view arguments
   * arrive already resolved from the layout.
   */
  protected VmEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout2,
      TextView eventCodeTextView, S3ImageView eventImageView, TextView eventTitle,
      LinearLayout moreView, ImageView muteImageView, LinearLayout shareView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout2 = constraintLayout2;
    this.eventCodeTextView = eventCodeTextView;
    this.eventImageView = eventImageView;
    this.eventTitle = eventTitle;
    this.moreView = moreView;
    this.muteImageView = muteImageView;
    this.shareView = shareView;
  }

  public abstract void setCell(@Nullable EventVM Cell);

  @Nullable
  public EventVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<VmEventBinding>inflateInternal(inflater, R.layout.vm_event, root, attachToRoot, component);
  }

  @NonNull
  public static VmEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root is not attached and gets no layout parameters from
    // a parent.
    return ViewDataBinding.<VmEventBinding>inflateInternal(inflater, R.layout.vm_event, null, false, component);
  }

  @NonNull
  public static VmEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmEventBinding bind(@NonNull View view, @Nullable Object component) {
    return (VmEventBinding)bind(component, view, R.layout.vm_event);
  }
}

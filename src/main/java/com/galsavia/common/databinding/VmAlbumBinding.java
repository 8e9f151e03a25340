/*
 * Declares the typed view fields and the AlbumVM variable for the vm_album layout, and routes
 * every inflate and bind overload to ViewDataBinding with R.layout.vm_album. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent() to their deprecated twins, so
 * all paths share the same component handling.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.AlbumVM;
import com.galsavia.common.feature.S3ImageView;

public abstract class VmAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final S3ImageView imageView;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ImageView photoIndicatorImage;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewright;

  /**
   * Holds the cell last handed to setCell; getCell returns it directly, and executeBindings in the
   * implementation reads the view values from it.
   */
  @Bindable
  protected AlbumVM mCell;

  protected VmAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, S3ImageView imageView, ImageButton moreButton,
      ImageView photoIndicatorImage, TextView textViewTitle, TextView textViewright) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.moreButton = moreButton;
    this.photoIndicatorImage = photoIndicatorImage;
    this.textViewTitle = textViewTitle;
    this.textViewright = textViewright;
  }

  /**
   * In VmAlbumBindingImpl this stores the cell, listens for its changes and schedules a rebind; a
   * null cell clears the title and hides the edit area.
   */
  public abstract void setCell(@Nullable AlbumVM cell);

  @Nullable
  public AlbumVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates vm_album under root, attaching only when attachToRoot is true, and
    // returns the binding created for that layout.
    return ViewDataBinding.<VmAlbumBinding>inflateInternal(inflater, R.layout.vm_album, root, attachToRoot, component);
  }

  @NonNull
  public static VmAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VmAlbumBinding>inflateInternal(inflater, R.layout.vm_album, null, false, component);
  }

  @NonNull
  public static VmAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding type to create for an already inflated view;
    // the result is cast down to this type.
    return (VmAlbumBinding)bind(component, view, R.layout.vm_album);
  }
}

/*
 * Holds the views of the vm_photo_fullscreen layout, a PhotoView for the image and a
 * DownloadIndicatorView, together with the PhotoFullScreenVM cell variable. It offers inflate and
 * bind factories for that layout, and leaves setCell to the concrete binding.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.galsavia.common.R;
import com.galsavia.common.cells.PhotoFullScreenVM;
import com.galsavia.common.feature.DownloadIndicatorView;

public abstract class VmPhotoFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final DownloadIndicatorView downloadIndicator;

  @NonNull
  public final PhotoView imageView;

  /**
   * Holds whatever setCell last stored; getCell returns it as is.
   */
  @Bindable
  protected PhotoFullScreenVM mCell;

  /**
   * The two views arrive already located; _localFieldCount is the number of observable objects the
   * subclass may watch.
   */
  protected VmPhotoFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DownloadIndicatorView downloadIndicator, PhotoView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadIndicator = downloadIndicator;
    this.imageView = imageView;
  }

  public abstract void setCell(@Nullable PhotoFullScreenVM Cell);

  @Nullable
  public PhotoFullScreenVM getCell() {
    return mCell;
  }

  /**
   * Inflates vm_photo_fullscreen with the default binding component, using root for layout params
   * and attaching only when attachToRoot is true.
   */
  @NonNull
  public static VmPhotoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmPhotoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmPhotoFullscreenBinding>inflateInternal(inflater, R.layout.vm_photo_fullscreen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static VmPhotoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmPhotoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VmPhotoFullscreenBinding>inflateInternal(inflater, R.layout.vm_photo_fullscreen, null, false, component);
  }

  /**
   * Wraps a view already inflated from vm_photo_fullscreen, using the default component.
   */
  public static VmPhotoFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmPhotoFullscreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (VmPhotoFullscreenBinding)bind(component, view, R.layout.vm_photo_fullscreen);
  }
}

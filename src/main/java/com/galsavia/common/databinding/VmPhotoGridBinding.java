/*
 * Declares references to the square container, the S3ImageView and the selection ImageView of the
 * vm_photo_grid layout, along with the PhotoGridVM cell variable. It provides inflate and bind
 * factories for that layout. The concrete binding implements setCell and sets the selection
 * visibility.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.PhotoGridVM;
import com.galsavia.common.feature.S3ImageView;
import com.galsavia.common.utils.SquareConstraintLayout;

public abstract class VmPhotoGridBinding extends ViewDataBinding {
  @NonNull
  public final SquareConstraintLayout constraintLayout;

  @NonNull
  public final S3ImageView imageView;

  /**
   * Its visibility is set from the cell's selected state by the concrete binding.
   */
  @NonNull
  public final ImageView selectionImageView;

  /**
   * Holds whatever setCell last stored; getCell returns it unchanged.
   */
  @Bindable
  protected PhotoGridVM mCell;

  /**
   * The views arrive already located; _localFieldCount is the number of observable objects the
   * subclass may watch.
   */
  protected VmPhotoGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareConstraintLayout constraintLayout, S3ImageView imageView,
      ImageView selectionImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.selectionImageView = selectionImageView;
  }

  public abstract void setCell(@Nullable PhotoGridVM Cell);

  @Nullable
  public PhotoGridVM getCell() {
    return mCell;
  }

  /**
   * Inflates vm_photo_grid with the default binding component; root supplies layout params, and
   * attachToRoot decides whether the new view is added to it.
   */
  @NonNull
  public static VmPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmPhotoGridBinding>inflateInternal(inflater, R.layout.vm_photo_grid, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout params come only from the layout file.
   */
  @NonNull
  public static VmPhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VmPhotoGridBinding>inflateInternal(inflater, R.layout.vm_photo_grid, null, false, component);
  }

  /**
   * Attaches to a view already inflated from vm_photo_grid instead of inflating a new one.
   */
  public static VmPhotoGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmPhotoGridBinding bind(@NonNull View view, @Nullable Object component) {
    return (VmPhotoGridBinding)bind(component, view, R.layout.vm_photo_grid);
  }
}

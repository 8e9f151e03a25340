/*
 * Abstract data-binding base for the cell_image layout: it exposes the image view and stores the
 * ImageCell being shown, while a concrete subclass implements setCell. The static inflate and bind
 * overloads all route through ViewDataBinding, using the default binding component from
 * DataBindingUtil unless a caller passes its own through the deprecated overloads.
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
import com.galsavia.common.cells.ImageCell;

/**
 * Base binding for R.layout.cell_image, exposing the image view. The subclass binds mCell through
 * setCell.
 */
public abstract class CellImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * Read back unchanged by getCell; it may hold null, since setCell accepts null.
   */
  @Bindable
  protected ImageCell mCell;

  /**
   * The first three arguments go to ViewDataBinding unchanged; only the image view is stored here.
   */
  protected CellImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setCell(@Nullable ImageCell cell);

  @Nullable
  public ImageCell getCell() {
    return mCell;
  }

  @NonNull
  public static CellImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads always use the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cell_image and returns its binding, attaching the root to root only when
    // attachToRoot is true.
    return ViewDataBinding.<CellImageBinding>inflateInternal(inflater, R.layout.cell_image, root, attachToRoot, component);
  }

  @NonNull
  public static CellImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is not attached and gets no layout parameters from a container.
    return ViewDataBinding.<CellImageBinding>inflateInternal(inflater, R.layout.cell_image, null, false, component);
  }

  public static CellImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding's static bind with the cell_image layout id; the cast requires
   * the binding it returns for the view to be a CellImageBinding.
   */
  @Deprecated
  public static CellImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.cell_image layout.
    return (CellImageBinding)bind(component, view, R.layout.cell_image);
  }
}

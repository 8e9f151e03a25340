/*
 * Declares the five views of the cell_post layout and a bindable PostCell, leaving setCell to a
 * subclass that reads mCell when it binds. The inflate and bind overloads that take no component
 * pass DataBindingUtil's default one, and all of them resolve the layout through
 * R.layout.cell_post, so the result is whichever binding class the library maps to that layout.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.PostCell;
import com.galsavia.common.feature.S3ImageView;

/**
 * Base binding for R.layout.cell_post, exposing the post's texts, its image and the profile picture.
 * The subclass binds mCell through setCell.
 */
public abstract class CellPostBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final TextView postDetail;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final S3ImageView profileImageview;

  /**
   * Read by getCell and by the subclass when it binds; null until setCell is called.
   */
  @Bindable
  protected PostCell mCell;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; the view arguments
   * follow field order, not layout slot order.
   */
  protected CellPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView postDate, TextView postDetail, TextView postTitle,
      S3ImageView profileImageview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.postDate = postDate;
    this.postDetail = postDetail;
    this.postTitle = postTitle;
    this.profileImageview = profileImageview;
  }

  public abstract void setCell(@Nullable PostCell cell);

  @Nullable
  public PostCell getCell() {
    return mCell;
  }

  @NonNull
  public static CellPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<CellPostBinding>inflateInternal(inflater, R.layout.cell_post, root, attachToRoot, component);
  }

  @NonNull
  public static CellPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<CellPostBinding>inflateInternal(inflater, R.layout.cell_post, null, false, component);
  }

  public static CellPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellPostBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.cell_post layout.
    return (CellPostBinding)bind(component, view, R.layout.cell_post);
  }
}

/*
 * Wraps the multiple_select_image_grid layout, a CoordinatorLayout holding a Button and a
 * GridView. inflate inflates and defers to bind, which looks the button up first and the grid
 * second, casts the root and returns the binding, or throws a NullPointerException naming the
 * first missing child.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galsavia.common.R;

public final class MultipleSelectImageGridBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final GridView gridview;

  private MultipleSelectImageGridBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button button1, @NonNull GridView gridview) {
    this.rootView = rootView;
    this.button1 = button1;
    this.gridview = gridview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleSelectImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleSelectImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView below attaches when asked and would fail
    // on a null parent.
    View root = inflater.inflate(R.layout.multiple_select_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleSelectImageGridBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // id is assigned inside the call so the failure path knows which view was missing.
      Button button1 = ViewBindings.findChildViewById(rootView, id = R.id.button1);
      if (button1 == null) {
        break missingId;
      }

      // If the button was found but the grid was not, id is now R.id.gridview and that is
      // reported.
      GridView gridview = ViewBindings.findChildViewById(rootView, id = R.id.gridview);
      if (gridview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new MultipleSelectImageGridBinding((CoordinatorLayout) rootView, button1, gridview);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated activity_photos_grid_listing layout with a CoordinatorLayout root, holding the
 * toolbar, the grid list, the floating action button, the placeholder container with its text and
 * button, and a child binding for the included progress layout. inflate inflates the layout and
 * then binds its root; bind can also be used on an existing tree. bind looks up all seven views by
 * id in a fixed order before constructing anything, so a returned binding has no null field and a
 * missing view produces an exception naming it.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.galsavia.common.R;

/**
 * Holds the views of activity_photos_grid_listing under a CoordinatorLayout root: the toolbar,
 * the grid, the empty-state placeholder with its text and button, the floating action button and
 * an included progress layout.
 */
public final class ActivityPhotosGridListingBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to CoordinatorLayout, which throws
   * ClassCastException for any other type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Container for the empty-state views; placeholderText and takeSelfieAgainButton are separate
   * fields, each found by its own id below the root rather than inside this view.
   */
  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final TextView placeholderText;

  /**
   * Binding for the included progress layout, wrapped from the view found under R.id.progress.
   */
  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button takeSelfieAgainButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPhotosGridListingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout placeholder,
      @NonNull TextView placeholderText, @NonNull ProgressBinding progress,
      @NonNull RecyclerView recyclerView, @NonNull Button takeSelfieAgainButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.placeholder = placeholder;
    this.placeholderText = placeholderText;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.takeSelfieAgainButton = takeSelfieAgainButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotosGridListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosGridListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent is used only for layout parameters; addView needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photos_grid_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosGridListingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Lookups run fab, placeholder, placeholder_text, progress, recyclerView,
      // take_selfie_again_button, toolbar. Example: if only the last two are missing, id ends at
      // R.id.take_selfie_again_button and that name is reported, not the toolbar.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id = R.id.fab);
      if (fab == null) {
        break missingId;
      }

      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id = R.id.placeholder);
      if (placeholder == null) {
        break missingId;
      }

      TextView placeholderText = ViewBindings.findChildViewById(rootView, id = R.id.placeholder_text);
      if (placeholderText == null) {
        break missingId;
      }

      View progress = ViewBindings.findChildViewById(rootView, id = R.id.progress);
      if (progress == null) {
        break missingId;
      }
      // The nested bind searches inside the included progress view and throws its own exception if
      // one of its children is missing, which leaves this method before the report below.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id = R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      Button takeSelfieAgainButton = ViewBindings.findChildViewById(rootView, id = R.id.take_selfie_again_button);
      if (takeSelfieAgainButton == null) {
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Every field has been found by this point; only the root cast can still fail.
      return new ActivityPhotosGridListingBinding((CoordinatorLayout) rootView, fab, placeholder,
          placeholderText, binding_progress, recyclerView, takeSelfieAgainButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

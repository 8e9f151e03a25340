/*
 * Wraps an inflated activity_set_watermark layout, holding the toolbar, the recycler list and a
 * child binding for the included progress layout. inflate inflates the layout and then calls bind
 * on its root; bind also accepts an existing tree. bind looks up progress, recyclerView and
 * toolbar in that order and throws naming the first that is missing, so a returned binding has
 * every field set.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galsavia.common.R;

/**
 * Holds the views of activity_set_watermark: the toolbar, the settings list and an included
 * progress layout.
 */
public final class ActivitySetWatermarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding for the included progress layout, built from the view found under R.id.progress.
   */
  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySetWatermarkBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBinding progress, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only shapes layout parameters; addView below needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetWatermarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Example: if progress and recyclerView are found but toolbar is not, id holds R.id.toolbar
      // at the break and the message ends with its full resource name.
      View progress = ViewBindings.findChildViewById(rootView, id = R.id.progress);
      if (progress == null) {
        break missingId;
      }
      // The nested bind searches inside the include and throws its own exception if one of its
      // views is missing.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id = R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's top view is of
      // another type.
      return new ActivitySetWatermarkBinding((FrameLayout) rootView, binding_progress, recyclerView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

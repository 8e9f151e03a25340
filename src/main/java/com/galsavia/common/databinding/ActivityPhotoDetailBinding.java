/*
 * Wraps an inflated activity_photo_detail layout, holding the recycler list, the toolbar, a child
 * binding for the included progress layout, and the RelativeLayout root under two names. bind
 * looks up the progress include, the recycler list and the toolbar by id, takes the root itself as
 * relativeLayout, and throws if any lookup fails. inflate produces the view tree and passes it to
 * bind.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galsavia.common.R;

/**
 * Holds the views of activity_photo_detail under a RelativeLayout root, which is also the
 * relativeLayout field: the pager list, the toolbar and an included progress layout.
 */
public final class ActivityPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as rootView and getRoot(); ViewBindings.findChildViewById searches only below
   * the view it is given, so the root's own id could not be found by lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPhotoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBinding progress, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_photo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Lookups go progress, recyclerView, toolbar; the first one missing in that order is the one
      // named in the exception.
      View progress = ViewBindings.findChildViewById(rootView, id = R.id.progress);
      if (progress == null) {
        break missingId;
      }
      // The nested bind searches inside the included progress view and throws its own exception if
      // a child of it is missing.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id = R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // relativeLayout is the root view itself, cast rather than looked up.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // The relativeLayout cast above needs no id, so a missing toolbar still reports R.id.toolbar
      // rather than anything about the root.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast twice, once for the root and once for relativeLayout, so both fields hold
      // the same view.
      return new ActivityPhotoDetailBinding((RelativeLayout) rootView, binding_progress,
          recyclerView, relativeLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

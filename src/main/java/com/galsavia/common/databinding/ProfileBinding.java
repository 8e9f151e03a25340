/*
 * Wraps the profile layout, a RelativeLayout holding a floating action button, an offline error
 * text, a progress block, a RecyclerView and a SwipeRefreshLayout. Both inflate overloads end in
 * bind, which looks each child up in order, binds the progress block through ProgressBinding, and
 * throws a NullPointerException naming the first child it cannot find.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galsavia.common.R;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView offlineError;

  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ProfileBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull TextView offlineError, @NonNull ProgressBinding progress,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.fab = fab;
    this.offlineError = offlineError;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent gives layout params only; attaching is left to addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    // The order of lookups decides which id is reported when several views are missing: fab is
    // checked first.
    missingId: {
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id = R.id.fab);
      if (fab == null) {
        break missingId;
      }

      TextView offlineError = ViewBindings.findChildViewById(rootView, id = R.id.offlineError);
      if (offlineError == null) {
        break missingId;
      }

      // Looked up as a plain View because the progress block is wrapped in its own binding next.
      View progress = ViewBindings.findChildViewById(rootView, id = R.id.progress);
      if (progress == null) {
        break missingId;
      }
      // ProgressBinding.bind checks its own children and may throw before recyclerView and
      // swipeRefresh are looked up.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id = R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // swipeRefresh is checked last, so a failure here means every earlier view, including the
      // progress block's children, was present.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id = R.id.swipeRefresh);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the profile root is not a RelativeLayout.
      return new ProfileBinding((RelativeLayout) rootView, fab, offlineError, binding_progress,
          recyclerView, swipeRefresh);
    }
    // id still holds the lookup that returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

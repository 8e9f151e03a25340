/*
 * Wraps the progress layout, a LinearLayout holding a ProgressBar and a TextView; PostsBinding and
 * ProfileBinding also bind it for their included progress blocks. bind finds the bar, takes the
 * root as the wrapper, finds the text, and throws a NullPointerException naming whichever lookup
 * failed.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galsavia.common.R;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBarWrapper;

  @NonNull
  public final TextView progressText;

  private ProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressBarWrapper, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressBarWrapper = progressBarWrapper;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root LinearLayout is the view passed to bind.
    View root = inflater.inflate(R.layout.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // The bar is checked first, so a failure here reports progress_bar and the text is never
      // searched.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id = R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      // progressBarWrapper is the root itself, cast rather than searched, so it and rootView are
      // the same LinearLayout; a non-LinearLayout root throws ClassCastException here.
      LinearLayout progressBarWrapper = (LinearLayout) rootView;

      // A failure here reports progress_text, since id was reassigned just now.
      TextView progressText = ViewBindings.findChildViewById(rootView, id = R.id.progress_text);
      if (progressText == null) {
        break missingId;
      }

      // Both LinearLayout arguments are the same object.
      return new ProgressBinding((LinearLayout) rootView, progressBar, progressBarWrapper,
          progressText);
    }
    // When this is called from PostsBinding or ProfileBinding, this exception propagates out of
    // their bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

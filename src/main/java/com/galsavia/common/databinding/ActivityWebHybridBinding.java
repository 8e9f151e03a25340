/*
 * Wraps an inflated activity_web_hybrid layout, holding the toolbar, the web view and a child
 * binding for the included progress layout. inflate inflates the layout and hands its root to
 * bind; bind can also be called on an existing tree. bind looks up progress, toolbar and webView
 * in that order, throws with the first missing view's resource name, and otherwise returns a
 * binding with every field set.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galsavia.common.R;

/**
 * Holds the views of activity_web_hybrid: the toolbar, the web view and an included progress
 * layout.
 */
public final class ActivityWebHybridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found by id below the root like the other views; the binding only holds the reference and does
   * not configure it.
   */
  @NonNull
  public final WebView webView;

  private ActivityWebHybridBinding(@NonNull FrameLayout rootView, @NonNull ProgressBinding progress,
      @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebHybridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_web_hybrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebHybridBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // progress is looked up first, so it is the one named whenever it is missing, regardless of
      // later views.
      View progress = ViewBindings.findChildViewById(rootView, id = R.id.progress);
      if (progress == null) {
        break missingId;
      }
      // The progress layout's own bind searches inside the include and throws its own exception if
      // one of its views is missing.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      WebView webView = ViewBindings.findChildViewById(rootView, id = R.id.webView);
      if (webView == null) {
        break missingId;
      }

      // Every view has been found by this point; only the FrameLayout cast of the root can still
      // fail.
      return new ActivityWebHybridBinding((FrameLayout) rootView, binding_progress, toolbar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

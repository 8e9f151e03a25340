/*
 * Wraps an inflated activity_favorites_home layout, holding the toolbar, the recycler list and one
 * child binding for each of three included layouts: footer, placeholder and progress. bind finds
 * each include's root view by id and wraps it with that layout's own bind, so the nested bindings
 * search only inside their own view. Callers get an instance from inflate, which inflates and then
 * binds, or from bind on an existing tree; any absent view makes bind throw instead of returning.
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
 * Holds the views of activity_favorites_home: the toolbar, the list, and the included
 * placeholder, footer and progress layouts.
 */
public final class ActivityFavoritesHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding for the included footer layout, built from the view found under R.id.footer rather
   * than held as a raw view.
   */
  @NonNull
  public final FooterFavoriteEmailResetBinding footer;

  @NonNull
  public final PlaceholderNofavoritesBinding placeholder;

  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFavoritesHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FooterFavoriteEmailResetBinding footer,
      @NonNull PlaceholderNofavoritesBinding placeholder, @NonNull ProgressBinding progress,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.footer = footer;
    this.placeholder = placeholder;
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
  public static ActivityFavoritesHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_favorites_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Lookups run in the order footer, placeholder, progress, recyclerView, toolbar, so when
      // several views are absent only the first one in that order is named in the exception.
      View footer = ViewBindings.findChildViewById(rootView, id = R.id.footer);
      if (footer == null) {
        break missingId;
      }
      // The nested bind searches the footer view's own children; if one of them is missing it
      // throws its own NullPointerException naming that child, which leaves this method directly
      // without reaching the report below.
      FooterFavoriteEmailResetBinding binding_footer = FooterFavoriteEmailResetBinding.bind(footer);

      View placeholder = ViewBindings.findChildViewById(rootView, id = R.id.placeholder);
      if (placeholder == null) {
        break missingId;
      }
      PlaceholderNofavoritesBinding binding_placeholder = PlaceholderNofavoritesBinding.bind(placeholder);

      View progress = ViewBindings.findChildViewById(rootView, id = R.id.progress);
      if (progress == null) {
        break missingId;
      }
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id = R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here, after every
      // lookup has succeeded.
      return new ActivityFavoritesHomeBinding((FrameLayout) rootView, binding_footer,
          binding_placeholder, binding_progress, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

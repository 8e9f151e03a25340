/*
 * Wraps an inflated activity_main layout, holding the bottom navigation bar, the fragment
 * container, the toolbar and a child binding for the included progress layout. inflate inflates
 * the layout and passes its root to bind; bind can also be called on an existing tree. bind looks
 * up each view by id in a fixed order and throws with the resource name of the first one it cannot
 * find, so a returned binding has every field set.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.galsavia.common.R;

/**
 * Holds the views of activity_main: the toolbar, the fragment container, the bottom navigation
 * and an included progress layout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Container view looked up by its own id below the root; it is a separate FrameLayout from the
   * root returned by getRoot.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Binding for the included progress layout rather than a plain view.
   */
  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout fragmentContainer,
      @NonNull ProgressBinding progress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout parameters; attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // bottom_navigation is checked first, so if it is absent its name is reported even when
      // later views are also missing.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id = R.id.bottom_navigation);
      if (bottomNavigation == null) {
        break missingId;
      }

      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id = R.id.fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }

      View progress = ViewBindings.findChildViewById(rootView, id = R.id.progress);
      if (progress == null) {
        break missingId;
      }
      // Wraps the include's root with the progress layout's own bind, which throws on its own if a
      // view inside that layout is missing.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's top view has
      // another type.
      return new ActivityMainBinding((FrameLayout) rootView, bottomNavigation, fragmentContainer,
          binding_progress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

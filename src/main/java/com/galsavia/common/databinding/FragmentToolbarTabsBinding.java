/*
 * Wraps the fragment_toolbar_tabs layout, a CoordinatorLayout holding a TabLayout, a Toolbar and a
 * ViewPager, and keeps one final reference to each. Both inflate overloads funnel into bind, which
 * is also the entry point for an already inflated view. bind requires all three children; it stops
 * at the first that is missing and throws a NullPointerException naming it.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galsavia.common.R;

public final class FragmentToolbarTabsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout toolbarTabsTablayout;

  @NonNull
  public final Toolbar toolbarTabsToolbar;

  @NonNull
  public final ViewPager viewpager;

  private FragmentToolbarTabsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout toolbarTabsTablayout, @NonNull Toolbar toolbarTabsToolbar,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.toolbarTabsTablayout = toolbarTabsTablayout;
    this.toolbarTabsToolbar = toolbarTabsToolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolbarTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolbarTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_toolbar_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolbarTabsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Each lookup sets id before it runs, so id names the view being searched whenever a break
      // happens. Example: if the TabLayout is found but the Toolbar is not, id equals
      // R.id.toolbar_tabs_toolbar, that name is reported, and the ViewPager is never looked up.
      TabLayout toolbarTabsTablayout = ViewBindings.findChildViewById(rootView, id = R.id.toolbar_tabs_tablayout);
      if (toolbarTabsTablayout == null) {
        break missingId;
      }

      Toolbar toolbarTabsToolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar_tabs_toolbar);
      if (toolbarTabsToolbar == null) {
        break missingId;
      }

      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id = R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new FragmentToolbarTabsBinding((CoordinatorLayout) rootView, toolbarTabsTablayout,
          toolbarTabsToolbar, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

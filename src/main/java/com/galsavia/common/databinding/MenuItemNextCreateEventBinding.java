/*
 * Wraps the menu_item_next_create_event layout, a RelativeLayout with no bound child views, so the
 * binding carries only its root. inflate builds the view and passes it to bind, which checks for
 * null and casts.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galsavia.common.R;

public final class MenuItemNextCreateEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MenuItemNextCreateEventBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemNextCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemNextCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_next_create_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemNextCreateEventBinding bind(@NonNull View rootView) {
    // With no children to look up there is no missing-id path; a null root is the only case
    // checked, reported with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException if the view is not a RelativeLayout.
    return new MenuItemNextCreateEventBinding((RelativeLayout) rootView);
  }
}

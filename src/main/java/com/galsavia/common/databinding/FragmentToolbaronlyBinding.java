/*
 * Wraps the fragment_toolbaronly layout, a LinearLayout with a Toolbar and a FrameLayout content
 * frame. inflate produces the view and passes it to bind, which finds both children in order,
 * casts the root and builds the binding; a missing child ends in a NullPointerException carrying
 * its resource name.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galsavia.common.R;

public final class FragmentToolbaronlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarFragToolbar;

  @NonNull
  public final FrameLayout toolbaronlyContentFrame;

  private FragmentToolbaronlyBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbarFragToolbar, @NonNull FrameLayout toolbaronlyContentFrame) {
    this.rootView = rootView;
    this.toolbarFragToolbar = toolbarFragToolbar;
    this.toolbaronlyContentFrame = toolbaronlyContentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolbaronlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolbaronlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the addView call, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_toolbaronly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolbaronlyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // The Toolbar is checked first, so if both children are missing only the Toolbar's id is
      // reported.
      Toolbar toolbarFragToolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar_frag_toolbar);
      if (toolbarFragToolbar == null) {
        break missingId;
      }

      // id is overwritten here, so a failure at this step reports toolbaronly_content_frame.
      FrameLayout toolbaronlyContentFrame = ViewBindings.findChildViewById(rootView, id = R.id.toolbaronly_content_frame);
      if (toolbaronlyContentFrame == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentToolbaronlyBinding((LinearLayout) rootView, toolbarFragToolbar,
          toolbaronlyContentFrame);
    }
    // The name comes from the view's own Resources, turning the int id into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated footer_favorite_email_reset layout, finding its title TextView once and
 * failing at bind time if it is absent. inflate never lets the inflater attach; it adds the root
 * to the parent afterwards and then binds, so both paths end in bind.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galsavia.common.R;

/**
 * Holds the views of footer_favorite_email_reset: the root, which is also the root field, and
 * its title text.
 */
public final class FooterFavoriteEmailResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleTextView;

  private FooterFavoriteEmailResetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.root = root;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterFavoriteEmailResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterFavoriteEmailResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout parameters even though the inflater does not attach.
    View root = inflater.inflate(R.layout.footer_favorite_email_reset, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching works because bind only searches within root.
    return bind(root);
  }

  @NonNull
  public static FooterFavoriteEmailResetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // root is the root view itself, cast rather than looked up.
      LinearLayout root = (LinearLayout) rootView;

      TextView titleTextView = ViewBindings.findChildViewById(rootView, id = R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      return new FooterFavoriteEmailResetBinding((LinearLayout) rootView, root, titleTextView);
    }
    // Turns the id into its full resource name, so the message names the missing view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

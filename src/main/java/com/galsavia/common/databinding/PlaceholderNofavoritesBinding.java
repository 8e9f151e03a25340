/*
 * Wraps the placeholder_nofavorites layout, a LinearLayout with a Button and a TextView, and also
 * exposes the root a second time through the root field. inflate hands the inflated view to bind,
 * which finds the two children in order and throws a NullPointerException naming the first missing
 * one.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galsavia.common.R;

public final class PlaceholderNofavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView notEmailTextView;

  @NonNull
  public final LinearLayout root;

  private PlaceholderNofavoritesBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView notEmailTextView, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.button = button;
    this.notEmailTextView = notEmailTextView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderNofavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderNofavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.placeholder_nofavorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderNofavoritesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Button is checked first, so its id wins when both children are missing.
      Button button = ViewBindings.findChildViewById(rootView, id = R.id.button);
      if (button == null) {
        break missingId;
      }

      // A failure here reports not_email_text_view, because id was reassigned.
      TextView notEmailTextView = ViewBindings.findChildViewById(rootView, id = R.id.not_email_text_view);
      if (notEmailTextView == null) {
        break missingId;
      }

      // root is not looked up: it is the layout root itself, so root and rootView hold the same
      // LinearLayout and no break can come from it.
      LinearLayout root = (LinearLayout) rootView;

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PlaceholderNofavoritesBinding((LinearLayout) rootView, button, notEmailTextView,
          root);
    }
    // id carries the last lookup attempted, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

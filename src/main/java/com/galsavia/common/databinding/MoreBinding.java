/*
 * Wraps the more layout, a RelativeLayout holding a menu RecyclerView and a version TextView.
 * Callers inflate through either overload, both of which end in bind, or call bind directly; bind
 * needs both children present and throws a NullPointerException naming the first one it cannot
 * find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galsavia.common.R;

public final class MoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView menuRecyclerview;

  @NonNull
  public final TextView versionTextView;

  private MoreBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView menuRecyclerview,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.menuRecyclerview = menuRecyclerview;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the root view itself is returned and bound; attaching is done
    // below only on request.
    View root = inflater.inflate(R.layout.more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // If this lookup fails, id is R.id.menu_recyclerview and the TextView is never searched.
      RecyclerView menuRecyclerview = ViewBindings.findChildViewById(rootView, id = R.id.menu_recyclerview);
      if (menuRecyclerview == null) {
        break missingId;
      }

      // Reassigning id means a failure here reports versionTextView instead.
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id = R.id.versionTextView);
      if (versionTextView == null) {
        break missingId;
      }

      // Only reached with both children found; the cast requires a RelativeLayout root.
      return new MoreBinding((RelativeLayout) rootView, menuRecyclerview, versionTextView);
    }
    // Turns the last assigned id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

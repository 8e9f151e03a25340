/*
 * Wraps an inflated activity_create_new_event layout and keeps direct references to its event name
 * field, toolbar and error text, so callers avoid repeated view lookups. An instance comes from
 * inflate, which inflates the layout and passes its root to bind, or straight from bind when the
 * caller already has the view tree. bind looks up every child before building the object and
 * throws if any is absent, so a returned binding never has a null field.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galsavia.common.R;

/**
 * Holds the views of activity_create_new_event: the toolbar, the event name field and the error
 * text.
 */
public final class ActivityCreateNewEventBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so a root of any other type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText enterEventName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDisplayError;

  private ActivityCreateNewEventBinding(@NonNull LinearLayout rootView,
      @NonNull EditText enterEventName, @NonNull Toolbar toolbar, @NonNull TextView tvDisplayError) {
    this.rootView = rootView;
    this.enterEventName = enterEventName;
    this.toolbar = toolbar;
    this.tvDisplayError = tvDisplayError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNewEventBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNewEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater uses parent only to build layout
    // parameters; attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_new_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNewEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    // Each assignment to id records the view about to be looked up, so a break leaves id at the
    // missing view. Example: if enterEventName is found but toolbar is not, id is R.id.toolbar and
    // the message ends with its full resource name, of the form package:id/toolbar.
    missingId: {
      EditText enterEventName = ViewBindings.findChildViewById(rootView, id = R.id.enterEventName);
      if (enterEventName == null) {
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      TextView tvDisplayError = ViewBindings.findChildViewById(rootView, id = R.id.tvDisplayError);
      if (tvDisplayError == null) {
        break missingId;
      }

      return new ActivityCreateNewEventBinding((LinearLayout) rootView, enterEventName, toolbar,
          tvDisplayError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

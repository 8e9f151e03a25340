/*
 * Wraps an inflated alert_text_input layout, holding the text input layout with its edit field and
 * the wrapper with its two info text views. inflate inflates the layout and passes the root to
 * bind; bind also accepts a tree inflated elsewhere. Every view, containers and children alike, is
 * found by its own id directly below the root, in a fixed order, and bind throws naming the first
 * one missing, so a returned binding has no null field.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.galsavia.common.R;

/**
 * Holds the views of alert_text_input: the text field in its layout and the two info texts in
 * their wrapper.
 */
public final class AlertTextInputBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoTextView;

  /**
   * Holds the two info text views in the layout, yet bind finds each of them by its own id below
   * the root, not inside this view.
   */
  @NonNull
  public final LinearLayout infoTextWrapper;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextView secondaryInfoTextView;

  /**
   * Container for input; both are kept as fields and looked up separately.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  private AlertTextInputBinding(@NonNull LinearLayout rootView, @NonNull TextView infoTextView,
      @NonNull LinearLayout infoTextWrapper, @NonNull TextInputEditText input,
      @NonNull TextView secondaryInfoTextView, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.infoTextView = infoTextView;
    this.infoTextWrapper = infoTextWrapper;
    this.input = input;
    this.secondaryInfoTextView = secondaryInfoTextView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters; attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertTextInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Lookups run info_text_view, info_text_wrapper, input, secondary_info_text_view,
      // text_input_layout. Example: if only input and text_input_layout are missing, the break
      // leaves id at R.id.input and that name is reported.
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id = R.id.info_text_view);
      if (infoTextView == null) {
        break missingId;
      }

      LinearLayout infoTextWrapper = ViewBindings.findChildViewById(rootView, id = R.id.info_text_wrapper);
      if (infoTextWrapper == null) {
        break missingId;
      }

      TextInputEditText input = ViewBindings.findChildViewById(rootView, id = R.id.input);
      if (input == null) {
        break missingId;
      }

      TextView secondaryInfoTextView = ViewBindings.findChildViewById(rootView, id = R.id.secondary_info_text_view);
      if (secondaryInfoTextView == null) {
        break missingId;
      }

      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id = R.id.text_input_layout);
      if (textInputLayout == null) {
        break missingId;
      }

      // All five views have been found; only the root cast can still fail.
      return new AlertTextInputBinding((LinearLayout) rootView, infoTextView, infoTextWrapper,
          input, secondaryInfoTextView, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

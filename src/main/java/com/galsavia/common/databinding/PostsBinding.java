/*
 * Wraps the posts layout, a RelativeLayout with an empty-state image, text and placeholder, a
 * progress block and a RecyclerView. bind, reached from both inflate overloads, looks the children
 * up in declaration order, wraps the progress block in its own ProgressBinding, and throws a
 * NullPointerException for the first missing child. The progress block therefore has to contain
 * the children ProgressBinding expects.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galsavia.common.R;

public final class PostsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView NoPostsImageView;

  @NonNull
  public final TextView NoPostsTextView;

  @NonNull
  public final RelativeLayout placeholder;

  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final RecyclerView recyclerView;

  private PostsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView NoPostsImageView,
      @NonNull TextView NoPostsTextView, @NonNull RelativeLayout placeholder,
      @NonNull ProgressBinding progress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.NoPostsImageView = NoPostsImageView;
    this.NoPostsTextView = NoPostsTextView;
    this.placeholder = placeholder;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the layout root is what gets bound; addView below attaches on
    // request with a non-null parent.
    View root = inflater.inflate(R.layout.posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its id is reported.
    int id;
    // Lookups run in a fixed order and each sets id first, so the first missing view is the one
    // reported.
    missingId: {
      ImageView NoPostsImageView = ViewBindings.findChildViewById(rootView, id = R.id.NoPostsImageView);
      if (NoPostsImageView == null) {
        break missingId;
      }

      TextView NoPostsTextView = ViewBindings.findChildViewById(rootView, id = R.id.NoPostsTextView);
      if (NoPostsTextView == null) {
        break missingId;
      }

      RelativeLayout placeholder = ViewBindings.findChildViewById(rootView, id = R.id.placeholder);
      if (placeholder == null) {
        break missingId;
      }

      // progress is fetched as a plain View because it is an included layout that gets its own
      // binding.
      View progress = ViewBindings.findChildViewById(rootView, id = R.id.progress);
      if (progress == null) {
        break missingId;
      }
      // ProgressBinding.bind does its own lookups and throws its own NullPointerException if
      // progress_bar or progress_text is missing inside it; that happens before recyclerView is
      // checked here.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      // Example: if every earlier view is present but this one is not, id is R.id.recyclerView and
      // that name is reported.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id = R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the posts root to be a RelativeLayout.
      return new PostsBinding((RelativeLayout) rootView, NoPostsImageView, NoPostsTextView,
          placeholder, binding_progress, recyclerView);
    }
    // Only breaks from this method's own lookups arrive here; failures inside ProgressBinding.bind
    // throw directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of layout vm_post and to the PostVM cell shown in it. Callers
 * get an instance from one of the static inflate or bind methods, which all pass R.layout.vm_post
 * and a binding component on to ViewDataBinding. The overloads without a component supply
 * DataBindingUtil's default component. setCell is abstract, so a subclass decides how a new cell
 * marks the views for rebinding, while getCell just returns the stored mCell.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.PostVM;

public abstract class VmPostBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView postDate;

  @NonNull
  public final TextView postText;

  @Bindable
  protected PostVM mCell;

  protected VmPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, CardView postDate, TextView postText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.postDate = postDate;
    this.postText = postText;
  }

  public abstract void setCell(@Nullable PostVM cell);

  @Nullable
  public PostVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root view is added to root; a null root leaves it
    // detached.
    return ViewDataBinding.<VmPostBinding>inflateInternal(inflater, R.layout.vm_post, root,
        attachToRoot, component);
  }

  @NonNull
  public static VmPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<VmPostBinding>inflateInternal(inflater, R.layout.vm_post, null, false, component);
  }

  @NonNull
  public static VmPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmPostBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this binding for layout
    // vm_post.
    return (VmPostBinding)bind(component, view, R.layout.vm_post);
  }
}

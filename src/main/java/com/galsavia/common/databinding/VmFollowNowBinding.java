/*
 * Declares the views of the vm_follow_now layout (a text field, a follow button, a progress bar
 * and their constraint-layout root) together with the FollowNowVM cell they display. The
 * non-deprecated inflate and bind methods add the default DataBindingComponent and delegate to
 * deprecated overloads. Those overloads hand R.layout.vm_follow_now to ViewDataBinding, which
 * inflates the layout or attaches a binding to an existing view.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.FollowNowVM;

public abstract class VmFollowNowBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button followButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Assigned by the subclass in setCell; getCell returns it as is, null until a cell is set.
   */
  @Bindable
  protected FollowNowVM mCell;

  protected VmFollowNowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout, EditText editText,
      Button followButton, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.editText = editText;
    this.followButton = followButton;
    this.progressBar = progressBar;
  }

  public abstract void setCell(@Nullable FollowNowVM Cell);

  @Nullable
  public FollowNowVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmFollowNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmFollowNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<VmFollowNowBinding>inflateInternal(inflater, R.layout.vm_follow_now, root, attachToRoot, component);
  }

  @NonNull
  public static VmFollowNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmFollowNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<VmFollowNowBinding>inflateInternal(inflater, R.layout.vm_follow_now, null, false, component);
  }

  @NonNull
  public static VmFollowNowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmFollowNowBinding bind(@NonNull View view, @Nullable Object component) {
    return (VmFollowNowBinding)bind(component, view, R.layout.vm_follow_now);
  }
}

/*
 * Gives typed access to the views of layout vm_profile_header and to the ProfileHeaderVM cell
 * bound to it. It exposes four image buttons, a constraint layout, two S3ImageView photos and a
 * relative layout wrapping the profile photo, all handed in by a subclass's constructor. The
 * static inflate and bind methods all pass R.layout.vm_profile_header and a binding component to
 * ViewDataBinding, using DataBindingUtil's default component when none is given. setCell is
 * abstract, so the subclass decides how a new cell marks views for rebinding, while getCell
 * returns the stored mCell.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.ProfileHeaderVM;
import com.galsavia.common.feature.S3ImageView;

public abstract class VmProfileHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final ImageButton button3;

  @NonNull
  public final ImageButton button4;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final S3ImageView coverPhoto;

  @NonNull
  public final S3ImageView profilePhoto;

  @NonNull
  public final RelativeLayout profilePhotoWrapper;

  @Bindable
  protected ProfileHeaderVM mCell;

  /**
   * _localFieldCount tells ViewDataBinding how many observed variables the subclass will register;
   * the view arguments are stored unchanged in the final fields.
   */
  protected VmProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton button1, ImageButton button2, ImageButton button3, ImageButton button4,
      ConstraintLayout constraintLayout, S3ImageView coverPhoto, S3ImageView profilePhoto,
      RelativeLayout profilePhotoWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.constraintLayout = constraintLayout;
    this.coverPhoto = coverPhoto;
    this.profilePhoto = profilePhoto;
    this.profilePhotoWrapper = profilePhotoWrapper;
  }

  public abstract void setCell(@Nullable ProfileHeaderVM cell);

  @Nullable
  public ProfileHeaderVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; a null root leaves it detached
    // whatever the flag says.
    return ViewDataBinding.<VmProfileHeaderBinding>inflateInternal(inflater, R.layout.vm_profile_header, root,
        attachToRoot, component);
  }

  @NonNull
  public static VmProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<VmProfileHeaderBinding>inflateInternal(inflater, R.layout.vm_profile_header, null, false, component);
  }

  @NonNull
  public static VmProfileHeaderBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, like the inflate overloads that take no component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmProfileHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-typed result of ViewDataBinding.bind to this binding for layout
    // vm_profile_header.
    return (VmProfileHeaderBinding)bind(component, view, R.layout.vm_profile_header);
  }
}

/*
 * Declares the views of the vm_watermark_position layout, four radio buttons and four labels
 * inside a ConstraintLayout, plus a bindable WatermarkPositionVM, leaving setCell to a subclass.
 * Fields are final and set once in the constructor from arguments the subclass picks out of its
 * view slots. The component-free inflate and bind overloads pass DataBindingUtil's default
 * component, and every factory resolves the layout through R.layout.vm_watermark_position.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.WatermarkPositionVM;

/**
 * Base binding for R.layout.vm_watermark_position: four radio buttons, one per corner, each with its
 * label. The subclass binds mCell through setCell.
 */
public abstract class VmWatermarkPositionBinding extends ViewDataBinding {
  /**
   * Root of the layout, set from slot 0 by the subclass.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The radio buttons are checked or unchecked by the subclass from the cell's position; nothing
   * here reads them.
   */
  @NonNull
  public final RadioButton radioButtonBottomLeft;

  @NonNull
  public final RadioButton radioButtonBottomRight;

  @NonNull
  public final RadioButton radioButtonTopLeft;

  @NonNull
  public final RadioButton radioButtonTopRight;

  /**
   * The labels have no bound values; they are held only for direct access.
   */
  @NonNull
  public final TextView textViewBottomLeft;

  @NonNull
  public final TextView textViewBottomRight;

  @NonNull
  public final TextView textViewTopLeft;

  @NonNull
  public final TextView textViewTopRight;

  /**
   * Null until setCell runs; getCell returns whatever was last set, including null.
   */
  @Bindable
  protected WatermarkPositionVM mCell;

  /**
   * Arguments come in alphabetical field order, not slot order, so a caller must pass each view in
   * exactly this position.
   */
  protected VmWatermarkPositionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, RadioButton radioButtonBottomLeft,
      RadioButton radioButtonBottomRight, RadioButton radioButtonTopLeft,
      RadioButton radioButtonTopRight, TextView textViewBottomLeft, TextView textViewBottomRight,
      TextView textViewTopLeft, TextView textViewTopRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.radioButtonBottomLeft = radioButtonBottomLeft;
    this.radioButtonBottomRight = radioButtonBottomRight;
    this.radioButtonTopLeft = radioButtonTopLeft;
    this.radioButtonTopRight = radioButtonTopRight;
    this.textViewBottomLeft = textViewBottomLeft;
    this.textViewBottomRight = textViewBottomRight;
    this.textViewTopLeft = textViewTopLeft;
    this.textViewTopRight = textViewTopRight;
  }

  public abstract void setCell(@Nullable WatermarkPositionVM cell);

  @Nullable
  public WatermarkPositionVM getCell() {
    return mCell;
  }

  @NonNull
  public static VmWatermarkPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmWatermarkPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Defers to inflateInternal, which with attachToRoot true also adds the view to root.
    return ViewDataBinding.<VmWatermarkPositionBinding>inflateInternal(inflater, R.layout.vm_watermark_position, root, attachToRoot, component);
  }

  @NonNull
  public static VmWatermarkPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmWatermarkPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VmWatermarkPositionBinding>inflateInternal(inflater, R.layout.vm_watermark_position, null, false, component);
  }

  public static VmWatermarkPositionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmWatermarkPositionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.vm_watermark_position layout.
    return (VmWatermarkPositionBinding)bind(component, view, R.layout.vm_watermark_position);
  }
}

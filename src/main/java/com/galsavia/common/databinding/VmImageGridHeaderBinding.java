/*
 * Declares the binding for the vm_image_grid_header layout, exposing its ConstraintLayout, header
 * Button and TextView and keeping an ImagesGridHeaderVM model in mCell. Subclasses implement
 * setCell. The static inflate and bind overloads create or attach an instance for this layout, and
 * those without a component argument pass DataBindingUtil's default one.
 */
package com.galsavia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavia.common.R;
import com.galsavia.common.cells.ImagesGridHeaderVM;

public abstract class VmImageGridHeaderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.Button headerButton;
    @NonNull
    public final android.widget.TextView textView;
    /**
     * Written by the subclass's setCell and read back by getCell; null until a model is given.
     */
    @Bindable
    protected ImagesGridHeaderVM mCell;

    protected VmImageGridHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , android.widget.Button headerButton
        , android.widget.TextView textView
        ) {
        // The field count sets how many observable models the base class can register for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.headerButton = headerButton;
        this.textView = textView;
    }
    public abstract void setCell(@Nullable ImagesGridHeaderVM Cell);
    @Nullable
    public ImagesGridHeaderVM getCell() {
        return mCell;
    }
    @NonNull
    public static VmImageGridHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VmImageGridHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.vm_image_grid_header, adding the result to root only when attachToRoot
        // is true.
        return ViewDataBinding.<VmImageGridHeaderBinding>inflateInternal(inflater, R.layout.vm_image_grid_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VmImageGridHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VmImageGridHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attaching; the caller must place the returned root view.
        return ViewDataBinding.<VmImageGridHeaderBinding>inflateInternal(inflater, R.layout.vm_image_grid_header, null, false, bindingComponent);
    }
    public static VmImageGridHeaderBinding bind(@NonNull View view) {
        // Uses the default component; the view must be the root of this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VmImageGridHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the layout id producing this binding type.
        return (VmImageGridHeaderBinding)bind(bindingComponent, view, R.layout.vm_image_grid_header);
    }
}

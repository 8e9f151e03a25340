/*
 * Declares the binding for the vm_header layout: it holds the ConstraintLayout and the header
 * TextView, keeps the HeaderVM model in mCell, and leaves setCell to the subclass. The static
 * inflate and bind methods create or attach an instance for that layout. The overloads that take
 * no component pass DataBindingUtil's default one.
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
import com.galsavia.common.cells.HeaderVM;

public abstract class VmHeaderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.TextView tvHeader;
    /**
     * Written only by the subclass's setCell; getCell returns it, and it is null until a model is
     * set.
     */
    @Bindable
    protected HeaderVM mCell;

    protected VmHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , android.widget.TextView tvHeader
        ) {
        // _localFieldCount is the number of observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.tvHeader = tvHeader;
    }
    public abstract void setCell(@Nullable HeaderVM Cell);
    @Nullable
    public HeaderVM getCell() {
        return mCell;
    }
    @NonNull
    public static VmHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VmHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.vm_header; with attachToRoot true the new views are added to root.
        return ViewDataBinding.<VmHeaderBinding>inflateInternal(inflater, R.layout.vm_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VmHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VmHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attaching, so the caller places the returned root view itself.
        return ViewDataBinding.<VmHeaderBinding>inflateInternal(inflater, R.layout.vm_header, null, false, bindingComponent);
    }
    public static VmHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VmHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated vm_header layout; the cast assumes bind returns
        // this binding type.
        return (VmHeaderBinding)bind(bindingComponent, view, R.layout.vm_header);
    }
}

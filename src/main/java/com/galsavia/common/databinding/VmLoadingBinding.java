/*
 * Declares the binding for the vm_loading layout, exposing a TextView, a ProgressBar and a
 * separator View and holding a LoadingVM model in mCell that subclasses set through setCell. The
 * static inflate and bind overloads create or attach an instance for this layout, and those
 * without a component pass DataBindingUtil's default one.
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
import com.galsavia.common.cells.LoadingVM;

public abstract class VmLoadingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView editText;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final View separator;
    /**
     * Null until the subclass's setCell stores a model; getCell returns it as is.
     */
    @Bindable
    protected LoadingVM mCell;

    protected VmLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView editText
        , android.widget.ProgressBar progressBar
        , View separator
        ) {
        // Passes on the observable field count the subclass will use.
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.progressBar = progressBar;
        this.separator = separator;
    }
    public abstract void setCell(@Nullable LoadingVM Cell);
    @Nullable
    public LoadingVM getCell() {
        return mCell;
    }
    @NonNull
    public static VmLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VmLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.vm_loading and attaches it to root only if attachToRoot is true.
        return ViewDataBinding.<VmLoadingBinding>inflateInternal(inflater, R.layout.vm_loading, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VmLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VmLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated detached with no parent; the caller adds the root view itself.
        return ViewDataBinding.<VmLoadingBinding>inflateInternal(inflater, R.layout.vm_loading, null, false, bindingComponent);
    }
    public static VmLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VmLoadingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated vm_loading layout, since the result is cast to
        // this type.
        return (VmLoadingBinding)bind(bindingComponent, view, R.layout.vm_loading);
    }
}

/*
 * Declares the binding for the vm_horizontalscroll layout, exposing its CircleIndicator2 and
 * AutoScrollRecyclerView and keeping a HorizontalScrollVM model in mCell for subclasses. setCell
 * is abstract. The static inflate and bind methods produce an instance for that layout, and the
 * overloads that take no component pass DataBindingUtil's default one.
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
import com.galsavia.common.cells.HorizontalScrollVM;

public abstract class VmHorizontalscrollBinding extends ViewDataBinding {
    @NonNull
    public final me.relex.circleindicator.CircleIndicator2 circleIndicator;
    @NonNull
    public final com.galsavia.common.feature.AutoScrollRecyclerView recyclerView;
    /**
     * Holds whatever the subclass's setCell stored; getCell hands it back, and it is null before
     * any set.
     */
    @Bindable
    protected HorizontalScrollVM mCell;

    protected VmHorizontalscrollBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.relex.circleindicator.CircleIndicator2 circleIndicator
        , com.galsavia.common.feature.AutoScrollRecyclerView recyclerView
        ) {
        // The base class is told how many observable fields the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.circleIndicator = circleIndicator;
        this.recyclerView = recyclerView;
    }
    /**
     * Implemented by the subclass, which writes mCell.
     */
    public abstract void setCell(@Nullable HorizontalScrollVM Cell);
    @Nullable
    public HorizontalScrollVM getCell() {
        return mCell;
    }
    @NonNull
    public static VmHorizontalscrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VmHorizontalscrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Builds the vm_horizontalscroll views under root, adding them to it only when
        // attachToRoot is true.
        return ViewDataBinding.<VmHorizontalscrollBinding>inflateInternal(inflater, R.layout.vm_horizontalscroll, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VmHorizontalscrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VmHorizontalscrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching; the caller adds the root view where
        // needed.
        return ViewDataBinding.<VmHorizontalscrollBinding>inflateInternal(inflater, R.layout.vm_horizontalscroll, null, false, bindingComponent);
    }
    public static VmHorizontalscrollBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VmHorizontalscrollBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects the root view of an inflated vm_horizontalscroll layout; the result is cast to
        // this binding type.
        return (VmHorizontalscrollBinding)bind(bindingComponent, view, R.layout.vm_horizontalscroll);
    }
}

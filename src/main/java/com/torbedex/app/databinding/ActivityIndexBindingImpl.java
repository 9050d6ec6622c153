/*
 * Binds the web version's activity_index layout, which declares no variables or expressions, so
 * the binding only finds its container view and never has bindings to run. mapBindings walks the
 * root view and fills a two-slot array: slot 0 holds the root and slot 1 the view whose id
 * viewsWithIds maps to 1. The private constructor passes slot 1 to the base class as container and
 * then marks the root as bound.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th1games.tyboi.R;

public class ActivityIndexBindingImpl extends ActivityIndexBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The 1 is the array slot mapBindings fills with this view, which the private constructor
        // reads back.
        viewsWithIds.put(R.id.container, 1);
    }

    public ActivityIndexBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 sizes the array: the root at 0 and the container at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ActivityIndexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * The layout declares no variables, so the view model passed by the base activity is not kept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

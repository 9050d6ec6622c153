/*
 * Wraps the lucky-draw item layout without binding any values: it maps three views, keeps the
 * container, and its binding pass only clears the dirty flags. No variables or observed fields
 * exist, so after the first pass nothing marks it dirty except invalidateAll.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th1games.tyboi.R;

@SuppressWarnings("unchecked")
public class ViewHolderLuckyBindingImpl extends ViewHolderLuckyBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The id map puts these two views into slots 1 and 2 by their resource ids; slot 0, the
        // container, comes from its binding tag.
        viewsWithIds.put(R.id.tv_luckyDrawPoints, 1);
        viewsWithIds.put(R.id.bt_luckyDrawPoints, 2);
    }

    public ViewHolderLuckyBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ViewHolderLuckyBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.layoutLucky.setTag(null);
        setRootTag(root);
        // Narrows the all-ones starting flags to bit 0x1 and schedules a first pass, which only
        // clears them again.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports success for every id without storing or using the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing alone is enough because no view depends on the flags; it still makes
        // hasPendingBindings return false after the pass.
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }
    private  long dirtyFlags = 0xffffffffffffffffL;
}

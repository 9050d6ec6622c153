/*
 * Concrete footer binding that maps a root RelativeLayout and one button, then applies a press
 * effect to the root layout on the first binding pass. With no variables or observed fields, only
 * invalidateAll schedules that work again.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torbedex.app.utils.BindingUtils;
import com.th1games.tyboi.R;

public class ViewHolderDiamondFooterBindingImpl extends ViewHolderDiamondFooterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lucky_gacha_button, 1);
    }

    public ViewHolderDiamondFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 2 slots: the root at index 0 and lucky_gacha_button at index 1 from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewHolderDiamondFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the binding tag on the root after mapping; setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No variables exist, so nothing is stored and true is returned for any id.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The press effect goes on rootLayout, not on the button; bit 0x1 is set only by
        // invalidateAll, so this runs on the first pass and after each later invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {

            BindingUtils.setPressEffect(this.rootLayout, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

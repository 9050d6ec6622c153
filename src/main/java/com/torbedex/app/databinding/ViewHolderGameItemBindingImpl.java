/*
 * Concrete game-item binding that maps five views, clears the tags on the three icons and the
 * root, and applies a press effect to all three icons on each full pass. It has no variables or
 * observed fields, so only invalidateAll, which the constructor calls, sets the single dirty bit
 * that triggers that work.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torbedex.app.utils.BindingUtils;
import com.th1games.tyboi.R;

public class ViewHolderGameItemBindingImpl extends ViewHolderGameItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gameName, 4);
    }

    public ViewHolderGameItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 5 slots: the root at 0, the three icons at 1 to 3 filled from the layout,
        // and gameName at 4 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewHolderGameItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ViewHolderGameItemBinding's parameter order, so firstIcon is
        // bindings[2], secondIcon is bindings[1] and thirdIcon is bindings[3]; swapping these
        // would change which icon each public field refers to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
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
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All three icons get the effect under the same 0x1 bit, so they are always updated
        // together.
        if ((dirtyFlags & 0x1L) != 0) {

            BindingUtils.setPressEffect(this.firstIcon, true);
            BindingUtils.setPressEffect(this.secondIcon, true);
            BindingUtils.setPressEffect(this.thirdIcon, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

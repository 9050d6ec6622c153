/*
 * Concrete game-row binding whose only bound behavior is a press effect on the game icon. The
 * constructor maps six views, clears their binding tags and calls invalidateAll, and the pass that
 * follows applies setPressEffect. No variables or observed fields exist, so data changes never
 * trigger a rebind; only invalidateAll does.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torbedex.app.utils.BindingUtils;
import com.th1games.tyboi.R;

public class ViewHolderActivityGameBindingImpl extends ViewHolderActivityGameBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gameName, 2);
        sViewsWithIds.put(R.id.gameProgress, 3);
        sViewsWithIds.put(R.id.gameProgressText, 4);
        sViewsWithIds.put(R.id.checkIcon, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewHolderActivityGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 6 slots: index 0 is the root ConstraintLayout, index 1 is the game icon,
        // and 2 to 5 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewHolderActivityGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ViewHolderActivityGameBinding's parameter order, so checkIcon is
        // bindings[5] and gameIcon is bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.torbedex.app.utils.widget.ProgressView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.gameIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Returns false because nothing is observed, so no change can mark this binding dirty.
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
        // Bit 0x1 is set only by invalidateAll, so the press effect is applied on the first pass
        // and after any later invalidateAll, never in between.
        if ((dirtyFlags & 0x1L) != 0) {

            BindingUtils.setPressEffect(this.gameIcon, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

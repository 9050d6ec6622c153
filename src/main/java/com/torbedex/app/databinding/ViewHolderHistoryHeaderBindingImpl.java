/*
 * Concrete header binding that maps six header TextViews and a root LinearLayout, keeps the root
 * in a private field, and binds no data. Its binding pass only clears the dirty flag that
 * invalidateAll sets, and with no variables or observed fields nothing else ever marks it dirty.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.th1games.tyboi.R;

public class ViewHolderHistoryHeaderBindingImpl extends ViewHolderHistoryHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indexes 1 to 6 come from these ids; index 0, the root, is not listed.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type, 1);
        sViewsWithIds.put(R.id.bank, 2);
        sViewsWithIds.put(R.id.amonut, 3);
        // All ids come from the app's R.
        sViewsWithIds.put(R.id.time, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.applyid, 6);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public ViewHolderHistoryHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 7 slots, one for each index 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewHolderHistoryHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ViewHolderHistoryHeaderBinding's parameter order: amonut is
        // bindings[3], applyid bindings[6], bank bindings[2], status bindings[5], time bindings[4]
        // and type bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The root is held in this class rather than in the base class, and its tag is cleared
        // after mapping.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
        synchronized(this) {
            // Nothing is bound, so the pass only resets the flags; hasPendingBindings stays true
            // until this runs.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

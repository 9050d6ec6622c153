/*
 * Concrete binding for a two-view layout that accepts an ActivitiesViewModel as variable 2 but
 * binds nothing from it: setViewModel leaves all state as it was, so a rebind only clears the
 * dirty flags.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.th1games.tyboi.R;

public class FragmentActivityBaseBindingImpl extends FragmentActivityBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.acBgImage, 1);
        sViewsWithIds.put(R.id.btnConfirm, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentActivityBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the image and 2 the button, both of the
        // last found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentActivityBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is this binding's invalidate-all flag; assigning it drops any other bits
                // before requestRebind schedules executeBindings.
                mDirtyFlags = 0x2L;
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

    /**
     * Returns true only for id 2, where the value is cast to ActivitiesViewModel, so a value of
     * another type throws ClassCastException; every other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 2 is the viewModel
        if (2 == variableId) {
            setViewModel((com.torbedex.app.module.activities.viewModel.ActivitiesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Receives the view model from setVariable; the body stores nothing and sets no dirty flag, so
     * no rebind follows.
     */
    public void setViewModel(com.torbedex.app.module.activities.viewModel.ActivitiesViewModel ViewModel) {
    }
    /* flag mapping
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}

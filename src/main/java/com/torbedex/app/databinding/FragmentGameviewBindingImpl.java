/*
 * Binds the game view layout with no variables and no observed data. The constructor maps the two
 * web view containers and the two image views into the base class. A binding pass only clears the
 * pending flag that invalidateAll set.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th1games.tyboi.R;

public class FragmentGameviewBindingImpl extends FragmentGameviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The four id-only views go to slots 1 to 4 and the root is slot 0, giving the five slots
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_webView, 1);
        sViewsWithIds.put(R.id.ll_webView_box, 2);
        sViewsWithIds.put(R.id.geme_info_btn, 3);
        sViewsWithIds.put(R.id.geme_loadingview, 4);
    }
    // views
    private final RelativeLayout rootLayout;

    public FragmentGameviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentGameviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. Slots 3 and 4 are the image views and slots 1 and 2 are the
        // web view containers, in the order the base constructor expects.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[2]
        );
        this.rootLayout =  (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Invalidate all, since we now have a reference to the views
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag. It just marks the binding as pending until executeBindings
            // clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so binding comes down to clearing the flags so that
        // hasPendingBindings turns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}

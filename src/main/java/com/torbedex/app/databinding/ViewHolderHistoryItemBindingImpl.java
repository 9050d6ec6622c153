package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.th1games.tyboi.R;

/**
 * Has no variables, no observed fields and no bound expressions. Unlike the header row, applyid
 * and status here are image views.
 */
public class ViewHolderHistoryItemBindingImpl extends ViewHolderHistoryItemBinding  {

    private static final ViewDataBinding.g_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bank, 1);
        sViewsWithIds.put(R.id.depositAmonut, 2);
        sViewsWithIds.put(R.id.withdrawmonut, 3);
        // The time id comes from com.facebook.R; the other ids come from the app's R.
        sViewsWithIds.put(com.facebook.R.id.time, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.applyid, 6);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public ViewHolderHistoryItemBindingImpl(androidx.databinding.f_2 bindingComponent, View root) {
        // 7 slots: 0 is the root and 1 to 6 are the ids above.
        this(bindingComponent, root, ViewDataBinding.A(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewHolderHistoryItemBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order, so applyid comes from slot 6 and
        // withdrawmonut from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        K(root);
        x();
    }

    @Override
    public void x() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        F();
    }

    @Override
    public boolean w() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean B(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean L(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void m() {
        // There is nothing to write, so a pass only clears the pending flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

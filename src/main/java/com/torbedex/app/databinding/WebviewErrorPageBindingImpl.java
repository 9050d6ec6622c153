/*
 * Wraps the web view error page: it maps its three views, keeps the root and the retry button, and
 * on a full binding pass gives the button a press effect. No variables or observed fields exist,
 * so only invalidateAll marks it dirty.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th1games.tyboi.R;

@SuppressWarnings("unchecked")
public class WebviewErrorPageBindingImpl extends WebviewErrorPageBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only the message text is found by id, into slot 2; slot 1, the retry button, comes from
        // its binding tag, and slot 0 is the root.
        viewsWithIds.put(R.id.textView8, 2);
    }
    private final ConstraintLayout rootLayout;

    public WebviewErrorPageBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private WebviewErrorPageBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnRetry.setTag(null);
        setRootTag(root);
        // Narrows the all-ones starting flags to bit 0x1 and schedules the first pass, which
        // applies the press effect.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Guarded by bit 0x1, which only invalidateAll sets; true is passed as the second
            // argument.
            com.torbedex.app.utils.BindingUtils.setPressEffect(this.btnRetry, true);
        }
    }
    private  long dirtyFlags = 0xffffffffffffffffL;
}

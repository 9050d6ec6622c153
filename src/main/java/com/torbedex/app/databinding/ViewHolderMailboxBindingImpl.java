/*
 * Sets up a mailbox row: it maps its five views, keeps the container, and on the first binding
 * pass gives the container a press-scale effect. Nothing else is bound, so later passes only
 * happen after invalidateAll, and each one just reapplies that effect.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.th1games.tyboi.R;

@SuppressWarnings("unchecked")
public class ViewHolderMailboxBindingImpl extends ViewHolderMailboxBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are found by id in this order; the base constructor takes them in a
        // different order, so the casts below pick content, date, sender and title as 1, 4, 3 and
        // 2.
        viewsWithIds.put(R.id.tvMailContent, 1);
        viewsWithIds.put(R.id.tvMailTitle, 2);
        viewsWithIds.put(R.id.tvMailSender, 3);
        viewsWithIds.put(R.id.tvMailDate, 4);
    }

    public ViewHolderMailboxBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private ViewHolderMailboxBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.layoutMailbox.setTag(null);
        setRootTag(root);
        // Narrows the all-ones starting flags to bit 0x1, the only bit this class uses, and
        // schedules the first pass.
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
        // Returns true for any id while storing nothing.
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

            // Passes 0.96 as the scale value; it runs only when bit 0x1 is set, and only
            // invalidateAll sets that bit.
            com.torbedex.app.utils.BindingUtils.setPressScale(this.layoutMailbox, 0.96f);
        }
    }
    private  long dirtyFlags = 0xffffffffffffffffL;
}

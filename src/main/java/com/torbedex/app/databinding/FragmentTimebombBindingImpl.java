/*
 * Time-bomb screen binding with no bound data. Eight id-listed views are mapped into a nine-slot
 * array and passed to the base class, and the root layout is kept here. The dirty bits go through
 * the usual invalidate, rebind and clear cycle, but a rebind changes no view.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torbedex.app.common.view.StrokeTextView;
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel;
import com.th1games.tyboi.R;

public class FragmentTimebombBindingImpl extends FragmentTimebombBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags ;

    static {
        sIncludes = null;
        // Ids fill slots 1 to 8 and the root takes slot 0, which is why mapBindings uses 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.acBgImage, 1);
        sViewsWithIds.put(R.id.tvMinimumDeposit, 2);
        sViewsWithIds.put(R.id.tvRewardPercentage, 3);
        sViewsWithIds.put(R.id.ll_countdown_bar, 4);
        sViewsWithIds.put(R.id.tvHour, 5);
        sViewsWithIds.put(R.id.tvMinute, 6);
        sViewsWithIds.put(R.id.tvSecond, 7);
        sViewsWithIds.put(R.id.btnConfirm, 8);
    }

    public FragmentTimebombBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int variableId, Object object, int bindingId) {
        // Nothing is observed (local field count 0), so this is never asked to mark a change.
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean flag = true;
        // Id 2 returns true and is passed to the activities setter, whose body stores nothing;
        // every other id returns false.
        if (2 == variableId) {
            setActivitiesViewModel((ActivitiesViewModel) value);
        } else {
            flag = false;
        }
        return flag;
    }

    public void setActivitiesViewModel(@Nullable ActivitiesViewModel value) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to apply, clearing the bits is the whole pass.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit, and it keeps hasPendingBindings true until the next
            // executeBindings.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    private FragmentTimebombBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Button) bindings[8]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (StrokeTextView) bindings[2]
            , (TextView) bindings[6]
            , (StrokeTextView) bindings[3]
            , (TextView) bindings[7]
            );
        // Overwritten by invalidateAll below before any pass runs.
        dirtyFlags = -1;
        rootLayout = ((ConstraintLayout) bindings[0]);
        rootLayout.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

}

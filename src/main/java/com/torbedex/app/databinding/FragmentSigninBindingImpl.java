/*
 * Sign-in screen binding with no bound data. It maps the root and seven id-listed views into an
 * eight-slot array, hands the non-root views to the base class and keeps only the root here. Its
 * dirty bits go through the usual invalidate, rebind and clear cycle, but a rebind updates no
 * view.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel;
import com.torbedex.app.utils.widget.ProgressView;
import com.th1games.tyboi.R;

public class FragmentSigninBindingImpl extends FragmentSigninBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags ;

    static {
        sIncludes = null;
        // Each entry maps a layout view id to its slot in the array that mapBindings fills; slot 0
        // is the root, so the size of 8 covers ids 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.acBgImage, 1);
        sViewsWithIds.put(R.id.tyboiBg, 2);
        sViewsWithIds.put(R.id.diamondBg, 3);
        sViewsWithIds.put(R.id.cvProgress, 4);
        sViewsWithIds.put(R.id.btnConfirm, 5);
        sViewsWithIds.put(R.id.dailyBg, 6);
        sViewsWithIds.put(R.id.guideline, 7);
    }

    public FragmentSigninBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int variableId, Object object, int bindingId) {
        // No LiveData or observable field is registered (local field count 0), so no change ever
        // marks this binding dirty.
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean flag = true;
        // Id 2 is passed to the activities setter and reported as handled with true; every other
        // id returns false.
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
            // Clearing the bits is the whole pass, and it makes hasPendingBindings false again.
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
            // Bit 2 is the only bit ever set, and it overwrites the constructor's -1 before any
            // pass runs.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    private FragmentSigninBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Button) bindings[5]
            , (ProgressView) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[3]
            , (Guideline) bindings[7]
            , (ImageView) bindings[2]
            );
        dirtyFlags = -1;
        rootLayout = ((ConstraintLayout) bindings[0]);
        rootLayout.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

}

/*
 * Binds one LiveData of an ActivitiesViewModel, the activity detail, to the confirm button's
 * visibility and status. setViewModel or a detail change sets a dirty bit and asks for a rebind;
 * executeBindings then re-registers the detail LiveData in slot 0, follows its value to the
 * receive status, and passes both the inverted status test and the raw detail data to two binding
 * adapters.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.torbedex.jetthailibrary.model.ActivityDetailData;
import com.torbedex.jetthailibrary.model.BaseData;
import com.th1games.tyboi.R;

public class FragmentActivityTurnoverBindingImpl extends FragmentActivityTurnoverBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image is found by id, at slot 2; the confirm button at slot 1 is located by its
        // binding tag.
        sViewsWithIds.put(R.id.acBgImage, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentActivityTurnoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 root ConstraintLayout, 1 confirm button, 2 image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentActivityTurnoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives a single observer slot, 0, for the detail LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        this.confirmButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is invalidate-all; it lies inside the 0x7 mask, so a full pass reads the
                // detail.
                mDirtyFlags = 0x4L;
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
     * Only id 2 is accepted, cast to ActivitiesViewModel; other ids return false.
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

    /**
     * Slot 0 is the only registered LiveData; any other slot returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityDetail((androidx.lifecycle.MutableLiveData<com.torbedex.jetthailibrary.model.BaseData<com.torbedex.jetthailibrary.model.ActivityDetailData>>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 signals a new LiveData value; it sets bit 0x1, and the true result makes the base
     * class request a rebind.
     */
    private boolean onChangeActivityDetail(androidx.lifecycle.MutableLiveData<com.torbedex.jetthailibrary.model.BaseData<com.torbedex.jetthailibrary.model.ActivityDetailData>> ViewModelHomeDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared together under the lock, so changes during the pass set bits
        // for a later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<BaseData<ActivityDetailData>> viewModelHomeDetail = null;
        com.torbedex.jetthailibrary.model.ActivityDetailData viewModelHomeDetailGetData = null;
        boolean viewModelHomeDetailGetReceiveStatus1 = false;
        boolean viewModelHomeDetailGetReceiveStatusInverse = false;
        int viewModelHomeDetailGetReceiveStatus = 0;
        // View model is read once for the whole pass.
        com.torbedex.app.module.activities.viewModel.ActivitiesViewModel viewModel = mViewModel;
        BaseData<ActivityDetailData> viewModelHomeDetailGetValue = null;

        // 0x7 covers detail, view model and invalidate-all, so any pending reason re-reads the
        // whole chain.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.homeDetail
                        viewModelHomeDetail = viewModel.getActivityDetail2();
                    }
                    // Re-registers slot 0 on each pass, so a new view model's detail LiveData
                    // replaces the old one; null stops observation.
                    updateLiveDataRegistration(0, viewModelHomeDetail);


                    if (viewModelHomeDetail != null) {
                        // read viewModel.homeDetail.getValue()
                        viewModelHomeDetailGetValue = viewModelHomeDetail.getValue();
                    }


                    if (viewModelHomeDetailGetValue != null) {
                        // read viewModel.homeDetail.getValue().getData()
                        viewModelHomeDetailGetData = viewModelHomeDetailGetValue.getData();
                    }


                    // A missing value or missing data leaves status 0, which counts as not equal
                    // to 1.
                    if (viewModelHomeDetailGetData != null) {
                        // read viewModel.homeDetail.getValue().getData().getReceiveStatus()
                        viewModelHomeDetailGetReceiveStatus = viewModelHomeDetailGetData.getReceiveStatus();
                    }


                    // read viewModel.homeDetail.getValue().getData().getReceiveStatus() == 1
                    viewModelHomeDetailGetReceiveStatus1 = (viewModelHomeDetailGetReceiveStatus) == (1);
                    // read !viewModel.homeDetail.getValue().getData().getReceiveStatus() == 1
                    viewModelHomeDetailGetReceiveStatusInverse = !viewModelHomeDetailGetReceiveStatus1;
                // Records the branch as bit 0x10 or 0x8 in the local copy only.
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelHomeDetailGetReceiveStatus1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: status 1 passes false to setViewVisible; status 0, 2 or missing data passes
            // true. setButtonStatus may receive null data.
            com.torbedex.app.common.view.BindingAdaptersKt.setViewVisible(this.confirmButton, viewModelHomeDetailGetReceiveStatusInverse);
            // Called after setViewVisible on the same button, with the whole detail object.
            com.torbedex.app.common.view.BindingAdaptersKt.setButtonStatus(this.confirmButton, viewModelHomeDetailGetData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Bit 0x2 falls inside 0x7, so the next pass re-reads the detail from the new model; with
     * null, observation stops and the button is passed true and null data.
     */
    public void setViewModel(com.torbedex.app.module.activities.viewModel.ActivitiesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.homeDetail
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): viewModel.homeDetail.getValue().getData().getReceiveStatus() != 1
        flag 4 (0x10L): viewModel.homeDetail.getValue().getData().getReceiveStatus() == 1
    flag mapping end*/
}

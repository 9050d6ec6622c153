/*
 * Binds an ActivitiesViewModel to a layout through five LiveData sources: activity detail,
 * template colours, two strings and an image resource. Each source has its own dirty bit, and
 * setViewModel and invalidateAll set bits that cover all five. A LiveData change reaches
 * onFieldChange, which sets that source's bit and asks for a rebind; executeBindings then
 * snapshots the bits, re-reads and re-registers only the dirty sources, and pushes their values
 * into the confirm button, content layout visibility, background image, title and description text
 * and gradient colours.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.torbedex.app.constants.TemplateEnum;
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel;
import com.torbedex.jetthailibrary.model.ActivityDetailData;
import com.torbedex.jetthailibrary.model.BaseData;
import com.th1games.tyboi.R;

import kotlin.Pair;

public class FragmentActivityBaseGameBindingImpl extends FragmentActivityBaseGameBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only three views are found by id; slots 1 to 5 are located by the layout's binding tags and
     * slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.acBgImage, 6);
        sViewsWithIds.put(R.id.gameBox, 7);
        sViewsWithIds.put(R.id.rvData, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Kept only here, not in the base type; it receives the view model's reward icon resource.
     */
    private final android.widget.ImageView backgroundImage;

    public FragmentActivityBaseGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 root, 1 content layout, 2 confirm button, 3 description, 4 background
        // image, 5 title, then 6 to 8 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentActivityBaseGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5 reserves observer slots 0 to 4, one per LiveData, matching the ids
        // passed to updateLiveDataRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.torbedex.app.common.view.StrokeTextView) bindings[5]
            , (com.torbedex.app.common.view.StrokeTextView) bindings[3]
            );
        // Clears the tag each tagged view carried so mapBindings could place it.
        this.confirmButton.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backgroundImage = (android.widget.ImageView) bindings[4];
        this.backgroundImage.setTag(null);
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        // Runs after field initializers, so it overwrites the all-ones starting flags with 0x40
        // and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the invalidate-all bit; every mask tested in executeBindings includes
                // it, so one pass re-reads all five sources.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, whether from invalidateAll, setViewModel or a LiveData
     * change, until executeBindings takes its snapshot.
     */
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
     * Id 2 goes to setViewModel after a cast that throws ClassCastException for another type; any
     * other id returns false and changes nothing.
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
     * Called when a registered LiveData changes; localFieldId is the slot given to
     * updateLiveDataRegistration, 0 to 4, and a true return makes the base class schedule a
     * rebind, while an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityDetail((androidx.lifecycle.MutableLiveData<com.torbedex.jetthailibrary.model.BaseData<com.torbedex.jetthailibrary.model.ActivityDetailData>>) object, fieldId);
            case 1 :
                return onChangeTemplate((androidx.lifecycle.MutableLiveData<com.torbedex.app.constants.TemplateEnum>) object, fieldId);
            case 2 :
                return onChangeSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeImageResource((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is what a LiveData observer reports for a value change, and only then is bit 0x1
     * set; the four handlers below follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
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
    private boolean onChangeTemplate(androidx.lifecycle.MutableLiveData<com.torbedex.app.constants.TemplateEnum> ViewModelTemplate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageResource(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelImageResource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change arriving mid-pass sets
        // fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null, 0 or false; these defaults are what the views receive when
        // the view model or any value along a chain is null.
        LiveData<BaseData<ActivityDetailData>> viewModelHomeDetail = null;
        BaseData<ActivityDetailData> viewModelHomeDetailGetValue = null;
        ActivityDetailData viewModelHomeDetailGetData = null;
        int viewModelHomeDetailGetReceiveStatus = 0;
        boolean viewModelHomeDetailGetReceiveStatus1 = false;
        int viewModelHomeDetailGetReceiveStatus2 = 0;
        LiveData<TemplateEnum> viewModelTemplate = null;
        TemplateEnum viewModelTemplateGetValue = null;
        Pair<Integer, Integer> viewModelTemplateRewardDateColor = null;
        Pair<Integer, Integer> viewModelTemplateRewardColor = null;
        Integer viewModelTemplateRewardDateColorGetFirst = null;
        Integer viewModelTemplateRewardDateColorGetSecond = null;
        Integer viewModelTemplateRewardColorGetFirst = null;
        Integer viewModelTemplateRewardColorGetSecond = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTemplateRewardDateColorGetFirst = 0;
        int viewModelTemplateRewardDateColorGetSecondAndroidxDatabindingViewDataBindingSafeUnbox = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTemplateRewardColorGetFirst = 0;
        int viewModelTemplateRewardColorGetSecondAndroidxDatabindingViewDataBindingSafeUnbox = 0;
        LiveData<String> viewModelSubtitle = null;
        String viewModelSubtitleGetValue = null;
        LiveData<String> viewModelTitle1 = null;
        String viewModelTitle = null;
        LiveData<Integer> viewModelImageResource1 = null;
        Integer viewModelImageResource = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelImageResourceInt0 = 0;
        // Read once so one pass binds against a single view model even if setViewModel runs
        // meanwhile.
        ActivitiesViewModel viewModel = mViewModel;

        // 0x7f covers the five source bits, the view model bit and invalidate-all; with none set,
        // no value is read and every view setter below is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is the detail bit plus the view model and invalidate-all bits, so a new view
            // model re-reads the detail.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.homeDetail
                        viewModelHomeDetail = viewModel.getActivityDetail2();
                    }
                    // Registers the current detail LiveData in slot 0, replacing any earlier one;
                    // with a null view model this passes null and the slot stops observing.
                    updateLiveDataRegistration(0, viewModelHomeDetail);


                    if (viewModelHomeDetail != null) {
                        // read viewModel.homeDetail.getValue()
                        viewModelHomeDetailGetValue = viewModelHomeDetail.getValue();
                    }


                    if (viewModelHomeDetailGetValue != null) {
                        // read viewModel.homeDetail.getValue().getData()
                        viewModelHomeDetailGetData = viewModelHomeDetailGetValue.getData();
                    }


                    // Any null along the chain leaves the status at its default 0.
                    if (viewModelHomeDetailGetData != null) {
                        // read viewModel.homeDetail.getValue().getData().getReceiveStatus()
                        viewModelHomeDetailGetReceiveStatus = viewModelHomeDetailGetData.getReceiveStatus();
                    }


                    // read viewModel.homeDetail.getValue().getData().getReceiveStatus() == 0
                    viewModelHomeDetailGetReceiveStatus1 = (viewModelHomeDetailGetReceiveStatus) == (0);
                // Example: status 0, or no data at all, gives true and visibility 8 (View.GONE);
                // status 1 gives false and visibility 0 (View.VISIBLE). The 0x100 or 0x80 bit
                // records the branch in the local copy.
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelHomeDetailGetReceiveStatus1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.homeDetail.getValue().getData().getReceiveStatus() == 0 ? 8 : 0
                    viewModelHomeDetailGetReceiveStatus2 = ((viewModelHomeDetailGetReceiveStatus1) ? (8) : (0));
            }
            // Slot 1 holds the template LiveData; both colour pairs are read from its current
            // value.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.template
                        viewModelTemplate = viewModel.getActivityTemplate();
                    }
                    updateLiveDataRegistration(1, viewModelTemplate);


                    if (viewModelTemplate != null) {
                        // read viewModel.template.getValue()
                        viewModelTemplateGetValue = viewModelTemplate.getValue();
                    }


                    // A null template, pair or Integer leaves its value null, and safeUnbox turns
                    // null into 0, so all four colours become 0 when nothing is set.
                    if (viewModelTemplateGetValue != null) {
                        // read viewModel.template.getValue().rewardDateColor()
                        viewModelTemplateRewardDateColor = viewModelTemplateGetValue.rewardDateColor();
                        // read viewModel.template.getValue().rewardColor()
                        viewModelTemplateRewardColor = viewModelTemplateGetValue.rewardColor();
                    }


                    if (viewModelTemplateRewardDateColor != null) {
                        // read viewModel.template.getValue().rewardDateColor().getSecond()
                        viewModelTemplateRewardDateColorGetSecond = viewModelTemplateRewardDateColor.getSecond();
                        // read viewModel.template.getValue().rewardDateColor().getFirst()
                        viewModelTemplateRewardDateColorGetFirst = viewModelTemplateRewardDateColor.getFirst();
                    }


                    if (viewModelTemplateRewardColor != null) {
                        // read viewModel.template.getValue().rewardColor().getSecond()
                        viewModelTemplateRewardColorGetSecond = viewModelTemplateRewardColor.getSecond();
                        // read viewModel.template.getValue().rewardColor().getFirst()
                        viewModelTemplateRewardColorGetFirst = viewModelTemplateRewardColor.getFirst();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.template.getValue().rewardDateColor().getSecond())
                    viewModelTemplateRewardDateColorGetSecondAndroidxDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTemplateRewardDateColorGetSecond);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.template.getValue().rewardColor().getSecond())
                    viewModelTemplateRewardColorGetSecondAndroidxDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTemplateRewardColorGetSecond);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.template.getValue().rewardDateColor().getFirst())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTemplateRewardDateColorGetFirst = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTemplateRewardDateColorGetFirst);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.template.getValue().rewardColor().getFirst())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTemplateRewardColorGetFirst = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTemplateRewardColorGetFirst);
            }
            // Slot 2: getReceiveReward supplies the description text; a null LiveData or value
            // leaves the text null.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getReceiveReward();
                    }
                    updateLiveDataRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                    }
            }
            // Slot 3: the LiveData from getActivityTime supplies the title view's text.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle1 = viewModel.getActivityTime();
                    }
                    updateLiveDataRegistration(3, viewModelTitle1);


                    if (viewModelTitle1 != null) {
                        // read viewModel.title.getValue()
                        viewModelTitle = viewModelTitle1.getValue();
                    }
            }
            // Slot 4: getRewardIcon supplies the background image resource; a missing value is
            // unboxed to 0 before it reaches setImageResource.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageResource
                        viewModelImageResource1 = viewModel.getRewardIcon();
                    }
                    updateLiveDataRegistration(4, viewModelImageResource1);


                    if (viewModelImageResource1 != null) {
                        // read viewModel.imageResource.getValue()
                        viewModelImageResource = viewModelImageResource1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.imageResource.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelImageResourceInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelImageResource);
            }
        }
        // Each setter block uses the same mask as its read block, so a view is only touched when
        // its source was re-read in this pass.
        if ((dirtyFlags & 0x61L) != 0) {

            // setRewardState gets the raw status, not the comparison result.
            com.torbedex.app.common.view.BindingAdaptersKt.setRewardState(this.confirmButton, viewModelHomeDetailGetReceiveStatus);
            this.contentLayout.setVisibility(viewModelHomeDetailGetReceiveStatus2);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The target is backgroundImage from slot 4, not the acBgImage view from slot 6.
            com.torbedex.app.utils.BindingUtils.setImageResource(this.backgroundImage, androidxDatabindingViewDataBindingSafeUnboxViewModelImageResourceInt0);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
        // Title gets the rewardDateColor pair and description the rewardColor pair, first as
        // gradient start and second as end.
        if ((dirtyFlags & 0x62L) != 0) {

            this.titleView.setGradientStartColor(androidxDatabindingViewDataBindingSafeUnboxViewModelTemplateRewardDateColorGetFirst);
            this.titleView.setGradientEndColor(viewModelTemplateRewardDateColorGetSecondAndroidxDatabindingViewDataBindingSafeUnbox);
            this.descriptionView.setGradientStartColor(androidxDatabindingViewDataBindingSafeUnboxViewModelTemplateRewardColorGetFirst);
            this.descriptionView.setGradientEndColor(viewModelTemplateRewardColorGetSecondAndroidxDatabindingViewDataBindingSafeUnbox);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, viewModelSubtitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Setting 0x20 makes every mask in executeBindings match, so all five LiveData are re-read and
     * re-registered against the new model; notifyPropertyChanged(2) tells listeners of variable 2.
     * Passing null drops all registrations on the next pass, hides the content layout and clears
     * both texts.
     */
    public void setViewModel(com.torbedex.app.module.activities.viewModel.ActivitiesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.homeDetail
        flag 1 (0x2L): viewModel.template
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.imageResource
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): viewModel.homeDetail.getValue().getData().getReceiveStatus() != 0
        flag 8 (0x100L): viewModel.homeDetail.getValue().getData().getReceiveStatus() == 0
    flag mapping end*/
}

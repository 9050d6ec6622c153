/*
 * Binds one RankingData record into a leaderboard row. The constructor maps the seven tagged
 * views, clears their tags and schedules a first full pass, and setRankingData stores a new
 * record, marks it dirty and asks for a rebind. executeBindings later takes and clears the dirty
 * bits under the lock, reads the record's strings and position, and writes them to the views. The
 * position decides both the badge visibility and the rank background. Bit 0x1 marks a new record
 * and bit 0x2 a full invalidation, so mask 0x3 covers either.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torbedex.jetthailibrary.model.RankingData;

@SuppressWarnings("unchecked")
public class ViewHolderLeaderboardItemBindingImpl extends ViewHolderLeaderboardItemBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray viewsWithIds = null;
    private final ConstraintLayout rootLayout;

    public ViewHolderLeaderboardItemBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // With no id map, all seven slots come from the layout's binding tags: slot 0 is the root
        // and slots 1 to 6 are the bound views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private ViewHolderLeaderboardItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero local fields: the record is a plain field that is not observed, so only
        // setRankingData or invalidateAll cause a rebind.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.ivRankBadge.setTag(null);
        this.layoutRank.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.tvNickName.setTag(null);
        this.tvRankOrder.setTag(null);
        this.tvTotal.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the full-invalidation bit 0x2 and schedules
        // the first pass.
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id is refused by returning false, so a caller can tell that this binding has
        // no such variable.
        if (2 == variableId) {
            setRankingData((RankingData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRankingData(RankingData RankingData) {
        this.rankingData = RankingData;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies with the same id 2 that setVariable accepts, then schedules executeBindings
        // instead of binding at once.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and gets a pass of its own.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String rankingDataTotalFormat = null;
        java.lang.Integer rankingDataPosition = null;
        java.lang.String tvRankOrderAndroidStringRankingOrderFormat = null;
        int ringEqualsTheFirstInTheApp = 0;
        boolean ringEqualsTheFirstInTheApp1 = false;

        int ringEqualsTheFirstInTheApp2 = 0;
        java.lang.String rankingDataNickName = null;
        java.lang.String rankingDataAvatar = null;
        com.torbedex.jetthailibrary.model.RankingData rankingData = this.rankingData;

        if ((dirtyFlags & 0x3L) != 0) {

                if (rankingData != null) {
                    // read rankingData.totalFormat()
                    rankingDataTotalFormat = rankingData.totalFormat();
                    // read rankingData.position
                    rankingDataPosition = rankingData.getPosition();
                    // read rankingData.rankOrder()
                    tvRankOrderAndroidStringRankingOrderFormat = rankingData.rankOrder();
                    // read rankingData.nickName
                    rankingDataNickName = rankingData.getNickName();
                    // read rankingData.avatar
                    rankingDataAvatar = rankingData.getAvatar();
                }

                // unbox rankingData.position, null becomes 0
                ringEqualsTheFirstInTheApp = ViewDataBinding.safeUnbox(rankingDataPosition);
                // the rank badge is shown only for positions up to 2
                ringEqualsTheFirstInTheApp1 = (ringEqualsTheFirstInTheApp) > ( (2));
            if((dirtyFlags & 0x3L) != 0) {
                if(ringEqualsTheFirstInTheApp1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                ringEqualsTheFirstInTheApp2 = ((ringEqualsTheFirstInTheApp1) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: position 1 gives 1 > 2 false and VISIBLE, position 5 gives GONE, and a null
            // record unboxes to 0 and also shows the badge.
            this.ivRankBadge.setVisibility(ringEqualsTheFirstInTheApp2);
            // Receives the unboxed position itself, so a null record or a null position arrives
            // here as 0.
            com.torbedex.app.common.view.BindingAdaptersKt.setRankBackground(this.layoutRank, ringEqualsTheFirstInTheApp);
            com.torbedex.app.common.view.BindingAdaptersKt.loadAvatar(this.ivAvatar, rankingDataAvatar);
            TextViewBindingAdapter.setText(this.tvNickName, rankingDataNickName);
            TextViewBindingAdapter.setText(this.tvRankOrder, tvRankOrderAndroidStringRankingOrderFormat);
            TextViewBindingAdapter.setText(this.tvTotal, rankingDataTotalFormat);
        }
    }
    /**
     * Every bit is set until invalidateAll runs; Java applies this initializer right after the
     * superclass constructor returns.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}

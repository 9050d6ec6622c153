/*
 * Generic activity page, used for activity types that have no dedicated page. Its confirm button
 * calls a dialog action chosen by the activity type. The two-argument constructor stores the
 * dialog and the activity record. The no-argument constructor leaves them unset, and the safe
 * calls on dialog then skip the action.
 */
package com.torbedex.app.module.activities.view

import android.view.View

import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.databinding.FragmentActivityBaseBinding
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel
import com.torbedex.jetthailibrary.model.ActivityData
import com.th1games.tyboi.R

class ActivityBaseFragment() : BaseActivityFragment<ActivitiesViewModel, FragmentActivityBaseBinding>() {

    override fun onConfirmClick(view: View?) {
        when (view?.id) {
            R.id.btnConfirm -> {
                // A verified new member who has a phone closes the dialog, and any other new
                // member is sent to the index pager. Invite-friends runs the secondary action, and
                // every other type opens the deposit flow.
                when (activityType) {
                    ActivityType.NEWMEMBER -> {
                        if (UserInfo.getInstance().userData.isVerify() && UserInfo.getInstance().userData.hasPhone()) {
                            dialog?.close()
                        } else {
                            dialog?.openIndexPager()
                        }
                    }

                    ActivityType.INVITE_FRIENDS -> {
                        dialog?.onSecondaryAction()
                    }

                    else -> {
                        dialog?.onDepositClick()
                    }
                }

            }
        }
    }

    /**
     * The pager adapter builds its fallback pages through this constructor, passing the shared
     * dialog and the record shown on this page.
     */
    constructor(dialog: ActivitiesDialog, activityData: ActivityData) : this() {
        this.dialog = dialog
        this.activityData = activityData
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_activity_base
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val bindingVariable: Int get() {
        return 2
    }

    override fun initDataObserver() {}
}

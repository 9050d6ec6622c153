/*
 * Shows the turnover activity and decides what a confirm tap does. The choice depends on the
 * latest value held in `activityDetail2`. Status 0 closes the dialog. Status 2 closes it and opens
 * a reward-type activities dialog. Any other status, or no data yet, leaves everything as it is.
 */
package com.torbedex.app.module.activities.view

import android.view.View
import com.th1games.tyboi.R
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.databinding.FragmentActivityTurnoverBinding
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel
import com.torbedex.jetthailibrary.model.ActivityData

class TurnoverFragment() : BaseActivityFragment<ActivitiesViewModel, FragmentActivityTurnoverBinding>(){

    constructor(dialog: ActivitiesDialog, data: ActivityData) : this() {
        this.dialog = dialog
        this.activityData = data
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_activity_turnover

    override val bindingVariable: Int
        get() = 2


    override fun onConfirmClick(view: View?) {
        when (mViewModel.activityDetail2.value?.data?.receiveStatus) {
            0 -> dialog?.dismiss()
            2 -> {
                dialog?.dismiss()
                // The reward dialog is built on `indexActivity` and shown with the tag "reward"
                // through the closed dialog's `parentFragmentManager`. It is shown only when both
                // the dialog and that manager are non-null.
                ActivitiesDialog(BaseApplication.instance.indexActivity, ActivityType.REWARD).apply {
                    this@TurnoverFragment.dialog?.let {
                        it.parentFragmentManager?.let {
                            show(it, "reward")
                        }
                    }
                }
            }
        }
    }


    override fun initData() {
        super.initData()

        loadActivityDetail()
    }


    /**
     * No observers are registered here; the confirm handler reads the LiveData value directly
     * instead.
     */
    override fun initDataObserver() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }




}

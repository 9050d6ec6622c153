/*
 * Shows the daily sign-in activity inside an activities dialog and lets the user claim that day's
 * reward. `initData` requests the activity detail. The `activityDetail2` observer stores each
 * detail it receives in `activityDetail` and redraws through `applyDetailData`. `applyDetailData`
 * sets the confirm button from `receiveStatus`, the progress view and diamond image from
 * `process`, and the character and day images from `achieve` and `dayOfTheWeek`. A confirm tap
 * either claims the reward or closes the dialog. The `rewardResult` observer plays a receive
 * animation starting at the button's position and dismisses the dialog when that animation ends.
 */
package com.torbedex.app.module.activities.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.th1games.tyboi.R
import com.torbedex.app.common.GlobalConstant
import com.torbedex.app.common.extension.loadWebPImage
import com.torbedex.app.common.extension.setViewEnable
import com.torbedex.app.common.state.RewardType
import com.torbedex.app.common.view.ReceiveAnimView
import com.torbedex.app.databinding.FragmentSigninBinding
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.widget.ProgressView
import com.torbedex.jetthailibrary.model.ActivityData

class SignInFragment() : BaseActivityFragment<ActivitiesViewModel, FragmentSigninBinding>(){

    /**
     * Stores the owning dialog and the activity data in the base class's properties; the
     * no-argument constructor does not set them.
     */
    constructor(dialog: ActivitiesDialog, data: ActivityData) : this() {
        this.dialog = dialog
        this.activityData = data
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_signin

    override val bindingVariable: Int
        get() = 2


    private fun applyDetailData() {
        // Does nothing until a detail has been received, because every later step reads fields of
        // it.
        val data = activityDetail ?: return

        // receiveStatus selects the button state: 0 shows the play-now label, 1 shows received and
        // disables the button, and 2 shows today's claimable amount.
        when (data.receiveStatus) {
            0 -> {
                requireView().findViewById<Button>(R.id.btnConfirm).text = getString(R.string.playNow)
            }
            1 -> {
                requireView().findViewById<Button>(R.id.btnConfirm).text = getString(R.string.received)
                requireView().findViewById<Button>(R.id.btnConfirm).setViewEnable(false)
            }
            2 -> {
                // The day is 1-based, so day 1 reads `awards2[0]`. A null list or an out-of-range
                // day (for example 0) makes `getOrNull` yield null, and the button then falls back
                // to the received label.
                data.awards2?.getOrNull(data.dayOfTheWeek - 1)?.let {
                    requireView().findViewById<Button>(R.id.btnConfirm).text = it.toString()
                    // The icon drawn to the left of the amount depends on whether the QA
                    // environment is active.
                    val drawable = if (GlobalConstant.isQaEnvironment()) {
                        R.drawable.icon_gem
                    } else {
                        R.drawable.topmenu_icon_diamond_normal_s
                    }
                    requireView().findViewById<Button>(R.id.btnConfirm)
                        .setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
                } ?: run {
                    requireView().findViewById<Button>(R.id.btnConfirm).text = getString(R.string.received)
                }
            }
            else -> {
                print("")
            }
        }

        val currentRate = data.process
        // The progress view gets the raw rate, while the diamond image is bucketed; for example, a
        // process of 60 draws 60 but shows the 50 image.
        val currentStatus = SignInStatus.fromRate(currentRate)
        requireView().findViewById<ProgressView>(R.id.cvProgress).setProgress(currentRate)
        requireView().findViewById<ImageView>(R.id.diamondBg).setImageResource(currentStatus.diamondBg)

        // When achieve is true, a fixed full-progress character image is set; otherwise the
        // character is loaded with `loadWebPImage`.
        if(data.achieve) {
            requireView().findViewById<ImageView>(R.id.tyboiBg).setImageResource(R.drawable.dailycheck_img_character_100_normal)
        } else {
            requireView().findViewById<ImageView>(R.id.tyboiBg).loadWebPImage(R.drawable.dailycheck_character_normal)
        }

        // The day image switches between its success and normal drawable on the same achieve flag.
        val currentDaily = SignInDaily.fromDaily(data.dayOfTheWeek)
        requireView().findViewById<ImageView>(R.id.dailyBg).setImageResource(
            if (data.achieve) currentDaily.dailySuccess else currentDaily.dailyNormal
        )
    }

    override fun onConfirmClick(view: View?) {
        // Status 2 sends a claim with `activityNo` and `receiveNo` and keeps the dialog open,
        // because the `rewardResult` observer closes it after the animation. Any other status,
        // including no detail yet, closes the dialog at once.
        if(activityDetail?.receiveStatus == 2) {
            activityDetail?.let {
                mViewModel.claimRewardNo(it.activityNo, it.receiveNo)
            }
            return
        }
        dialog?.dismiss()
    }


    override fun initData() {
        super.initData()
        loadActivityDetail()
    }

    override fun initDataObserver() {

        // The fragment is the lifecycle owner, and emissions with null data are ignored, so the
        // previous detail and display stay in place.
        mViewModel.activityDetail2.observe(this, Observer { baseData ->
            baseData?.data?.run {
                activityDetail = this
                applyDetailData()
            }
        })


        // Listen to the reward result ===================================================================================================================
        mViewModel.rewardResult.observe(this, Observer { baseData ->
            baseData?.data?.let { data ->
                ReceiveAnimView(
                    dialog?.getIndexActivity2(),
                    RewardType.findByMode(data.type),
                    dialog
                ).startAnimations(
                    AppTool.getViewLocation(requireView().findViewById<Button>(R.id.btnConfirm)),
                    object : ReceiveAnimView.Callback {
                        // The dialog closes only after the reward animation reports that it has
                        // finished.
                        override fun onFinished() {
                            dialog?.dismiss()
                        }
                    }
                )
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

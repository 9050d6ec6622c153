/*
 * Runs a share-to-Facebook activity, where sharing earns the reward. Tapping confirm opens a
 * ShareDialog through ShareUtils and keeps the returned CallbackManager. onActivityResult feeds
 * that manager so the outcome reaches facebookCallback. A successful share sends the award
 * request. Its result then hides loading and replaces the host dialog with the reward dialog.
 */
package com.torbedex.app.module.activities.view

import android.content.Intent
import android.widget.Button
import android.view.View
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import com.th1games.tyboi.R
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.databinding.FragmentActivityBaseBinding
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel
import com.torbedex.app.utils.ShareUtils
import com.torbedex.jetthailibrary.model.ActivityData

class ActivityShareFragment() : BaseActivityFragment<ActivitiesViewModel, FragmentActivityBaseBinding>() {

    override fun getLayoutId(): Int
        {
            return R.layout.fragment_activity_base
        }
    override val bindingVariable: Int
        get() {
            return 2
        }

    /**
     * Stores the host dialog and activity used by the callbacks and observers below.
     */
    constructor(dialog: ActivitiesDialog, data: ActivityData) : this() {
        this.dialog = dialog
        this.activityData = data
    }

    /**
     * Stays null until the first share, so onActivityResult forwards nothing before then.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Only success has an effect: cancel and error just print. A success without an activityNo
     * sends nothing.
     */
    private val facebookCallback: FacebookCallback<Sharer.Result?> =
        object : FacebookCallback<Sharer.Result?> {
            override fun onCancel() {
                println("onCancel")
            }

            override fun onError(error: FacebookException) {
                println("onError")
            }

            override fun onSuccess(result: Sharer.Result?) {
                activityData?.activityNo?.let { activityNo ->
                    mViewModel.sendAward(activityNo)
                }
            }
        }

    private fun showRewardDialog() {
        // Closes this dialog first, then shows the reward dialog on that dialog's parent fragment
        // manager.
        dialog?.dismiss()
        val rewardDialog = ActivitiesDialog(BaseApplication.instance.indexActivity, ActivityType.REWARD)
        dialog?.parentFragmentManager?.let { rewardDialog.show(it, "reward") }
    }

    private fun shareReward() {
        // Each tap creates a new ShareDialog and replaces the stored CallbackManager.
        callbackManager = ShareUtils.shareToFacebook(ShareDialog(this), facebookCallback)
    }

    override fun onConfirmClick(view: View?) {
        // Only the confirm button's id starts a share; a null view or any other id is ignored.
        when (view?.id) {
            R.id.btnConfirm -> shareReward()
        }
    }

    override fun initData() {
        super.initData()
        loadActivityDetail()
    }

    override fun initView() {
        super.initView()

        // This label holds until the detail observer replaces it with the first reward's amount.
        requireView().findViewById<Button>(R.id.btnConfirm).setBackgroundResource(R.drawable.btn_img_blue_normal)
        requireView().findViewById<Button>(R.id.btnConfirm).setText(R.string.menu_getReward)

        showSuccess()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result on to the Facebook SDK, which delivers the share outcome to
        // facebookCallback.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun initDataObserver() {
        // Fires after sendAward; any non-null result closes the loading state and moves to the
        // reward dialog.
        mViewModel.awardsResult.observe(this) {
            it?.let {
                dialog?.hideLoading()
                "detail ${it.data?.award} point ${it.data?.points}".toString()
                showRewardDialog()
            }
        }

        mViewModel.activityDetail2.observe(this) {
            it?.data?.let { data ->
                data.reward?.firstOrNull()?.let { firstReward ->
                    requireView().findViewById<Button>(R.id.btnConfirm).text = String.format(getString(R.string.activities_get), firstReward.reward.toString())
                }
            }
        }
    }
}

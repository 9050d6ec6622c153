/*
 * Base class for activity pages shown inside an ActivitiesDialog. Callers set activityData and
 * dialog, and initView then runs setBaseData. setBaseData loads the banner image, works out
 * activityType from activityData, styles the confirm button and sends its debounced clicks to
 * onConfirmClick. onConfirmClick picks a dialog action based on that activityType. When
 * activityData is null, setBaseData leaves the view unconfigured and activityType stays NONE.
 */
package com.torbedex.app.module.activities.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.torbedex.app.base.BaseViewBindingFragment
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.ActivityDetailData
import com.th1games.tyboi.R

abstract class BaseActivityFragment<VM : BaseViewModel<*>, T : ViewDataBinding> :
    BaseViewBindingFragment<VM, T>() {
    var activityData: ActivityData? = null
    var dialog: ActivitiesDialog? = null
    var activityDetail: ActivityDetailData? = null
    /**
     * Only setBaseData assigns this. Until it runs, the value is NONE, so onConfirmClick falls
     * through to onDepositClick.
     */
    var activityType: ActivityType = ActivityType.NONE
        private set

    /**
     * Reacts only to the btnConfirm view. Every action goes through dialog, so a null dialog makes
     * a click do nothing.
     */
    open fun onConfirmClick(view: View?) {
        if (view?.id == R.id.btnConfirm) {
            when (activityType) {
                ActivityType.NEWMEMBER -> {
                    // A new member who is both verified and has a phone just closes the dialog.
                    // Missing either one sends them to the index pager instead.
                    if (UserInfo.instance.userData.isVerify() && UserInfo.instance.userData.hasPhone()) {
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

    /**
     * Does nothing unless activityData is set and mViewModel is an ActivitiesViewModel.
     */
    open fun loadActivityDetail() {
        activityData?.let {
            (mViewModel as? ActivitiesViewModel)?.loadActivityDetail(it.activityNo)
        }
    }

    open fun setBaseData() {
        activityData?.let { item ->
            view?.findViewById<ImageView>(R.id.acBgImage)
                ?.apply {
                    // With no ad URL, the transparent color resource is loaded instead. The 30 px
                    // rounded corners are applied after centerCrop, so they clip the cropped
                    // image.
                    Glide.with(this.context)
                        .load(item.getAdUrlData()?.url ?: R.color.transparent)
                        .centerCrop()
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                        .into(this)
                }
            activityType = ActivityType.fromValue(item.activityType)
            // A value of 0 means there is no override, so the layout's own background and text
            // stay.
            if (activityType.btnBg != 0) {
                // requireView throws when the view is gone, so setBaseData must run while the view
                // exists, as it does from initView.
                requireView().findViewById<Button>(R.id.btnConfirm)
                    .setBackgroundResource(activityType.btnBg)
            }

            if (activityType.btnName != 0) {
                requireView().findViewById<Button>(R.id.btnConfirm).setText(activityType.btnName)
            }
            view?.findViewById<Button>(R.id.btnConfirm)?.apply {
                setPressScaleEffect()
            }

            view?.findViewById<Button>(R.id.btnConfirm)?.apply {
                setDebouncedClickListener {
                    this@BaseActivityFragment.onConfirmClick(it)
                }
            }
            if (activityType == ActivityType.NEWMEMBER) {
                view?.findViewById<Button>(R.id.btnConfirm)?.apply {
                    // The button stays INVISIBLE, which keeps its layout space, until the user is
                    // no longer a new member.
                    visibility = if (UserInfo.instance.isNotNewMember()) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        // Binds the views from activityData before the page switches to its success state.
        setBaseData()
        showSuccess()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Screen for entering a promo code. initView makes this fragment the view model's navigator.
 * initDataObserver watches mResultData, and a non-null result closes the enclosing dialog and
 * opens a REWARD ActivitiesDialog in its place.
 */
package com.torbedex.app.module.activities.view

import androidx.fragment.app.DialogFragment
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.base.BaseViewBindingFragment
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.databinding.FragmentPromocodeBinding
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.promocode.viewModel.PromoCodeModel
import com.th1games.tyboi.R

class PromoCodeFragment : BaseViewBindingFragment<PromoCodeModel, FragmentPromocodeBinding>() {
    override fun initData() {
        super.initData()
    }

    public override fun initView() {
        super.initView()
        mViewModel.navigator = this
        showSuccess()
    }

    override fun initDataObserver() {
        mViewModel.mResultData.observe(this) {
            val model = it
            // Null results are ignored, so the dialog stays open.
            if (model != null) {
                (parentFragment as? DialogFragment)?.run {
                    dismiss()
                    // Inside run, parentFragmentManager is the DialogFragment's own manager, so
                    // the reward dialog is shown after the enclosing dialog is dismissed.
                    ActivitiesDialog(BaseApplication.instance.indexActivity, ActivityType.REWARD)
                        .show(parentFragmentManager, "reward")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_promocode
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val bindingVariable: Int get() {
        return 2
    }
}

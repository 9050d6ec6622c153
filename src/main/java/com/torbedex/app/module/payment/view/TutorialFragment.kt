/*
 * Shows a static tutorial page in the payment module by inflating fragment_tutorial and switching
 * straight to the success state during view setup, without loading data or observing the view
 * model.
 */
package com.torbedex.app.module.payment.view

import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.module.payment.viewModel.PayMentViewModel
import com.th1games.tyboi.R

class TutorialFragment : BaseLifeCycleFragment<PayMentViewModel>() {
    override fun initData() {
        super.initData()
    }
    override fun initView() {
        super.initView()
        showSuccess()
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_tutorial
    }

    override fun initData3() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

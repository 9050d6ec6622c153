/*
 * Shows the user's stored phone after an OTP countdown runs out and offers a resend button. The
 * button hands control back to the navigator's onResend, which in VerifyDialog requests a new code
 * and returns to the OTP page.
 */
package com.torbedex.app.module.verification.view

import android.widget.Button
import android.widget.TextView
import com.torbedex.app.R
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.module.verification.VerifyNavigator
import com.torbedex.app.module.verification.viewModel.VerifyViewModel

class TimeOutFragment() : BaseLifeCycleFragment<VerifyViewModel>() {
    var navigator: VerifyNavigator? = null
    constructor(listener: VerifyNavigator) : this() {
        navigator = listener
    }


    override fun getLayoutId() = com.th1games.tyboi.R.layout.fragment_timeout

    override fun initData() {
        super.initData()
    }

    /**
     * Observes nothing; this page has no result of its own to react to.
     */
    override fun initData3() {
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<Button>(R.id.btnResend).setDebouncedClickListener {
            navigator?.onResend()
        }
        val userData = UserInfo.getInstance().userData
        // When userData is null, the phone label keeps its layout text.
        userData?.let {
            requireView().findViewById<TextView>(R.id.tvPhone).text = "+ " + it.phone
        }
        showSuccess()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

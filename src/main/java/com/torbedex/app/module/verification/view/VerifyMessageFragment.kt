/*
 * Verification-message screen whose one wired control, the resend button, calls onResend on the
 * VerifyNavigator given to the secondary constructor. initView also calls showSuccess after wiring
 * the button.
 */
package com.torbedex.app.module.verification.view

import android.widget.Button
import com.torbedex.app.R
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.module.verification.VerifyNavigator
import com.torbedex.app.module.verification.viewModel.VerifyViewModel

class VerifyMessageFragment() : BaseLifeCycleFragment<VerifyViewModel>() {

    constructor(listener: VerifyNavigator) : this() {
        this.navigator = listener
    }

    /**
     * The private setter means only the secondary constructor sets this. With the no-argument
     * constructor it stays null, and resend does nothing.
     */
    var navigator: VerifyNavigator? = null
        private set

    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.fragment_verify_message
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()

        val btnResend = view!!.findViewById<Button>(R.id.btnResend)
        btnResend.setDebouncedClickListener {
            navigator?.onResend()
        }

        showSuccess()
    }

    override fun initData3() {

    }

}

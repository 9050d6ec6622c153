/*
 * Hosts the phone verification flow in a small dialog and picks its first page from the current
 * user data. Users without a phone get the phone-binding page, and users with a phone who still
 * need verification get the OTP page. The dialog passes itself as the VerifyNavigator to each
 * child page, which reports back through these callbacks while the dialog swaps content with
 * switchContent. The OTP and timeout pages are created lazily once and then reused, so a resend
 * after a timeout returns to the same OTP page.
 */
package com.torbedex.app.module.verification

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.module.account.viewmodel.UserInfoViewModel
import com.torbedex.app.module.index.view.IndexNavigator
import com.torbedex.app.module.index.view.showVerify
import com.torbedex.app.module.verification.view.BindPhoneFragment
import com.torbedex.app.module.verification.view.TimeOutFragment
import com.torbedex.app.module.verification.view.VerificationFragment
import com.torbedex.app.module.verification.view.VerifyMessageFragment

class VerifyDialog() : BasicDialogFragment(),VerifyNavigator{
    /**
     * Set only by the secondary constructor; a dialog built with the no-arg constructor has none,
     * and onVerified then skips navigateHome.
     */
    private var navigator: IndexNavigator?=null
    private val verificationFragment : VerificationFragment by lazy {
        VerificationFragment(this)
    }
    private val messageFragment: VerifyMessageFragment by lazy {
        VerifyMessageFragment( this)
    }
    private val timeOutFragment : TimeOutFragment by lazy {
        TimeOutFragment(this)
    }
    constructor(listener: IndexNavigator) : this() {
        navigator = listener
    }


    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.dialog_verify
    }
    /**
     * The binding page is shown only when indexActivity is present, since BindPhoneFragment takes
     * it. When the user has a phone and needs no verification, neither branch runs and no page is
     * switched in.
     */
    private fun onContentViewReady(view: View) {
        addCloseButton(requireView().findViewById<RelativeLayout>(R.id.rl_dialog))
        val userData = UserInfo.getInstance().userData
        if (!userData.hasPhone()) {
            if(indexActivity!=null) {
                switchContent(
                    BindPhoneFragment((this), indexActivity!!),
                    Verify.phone.name
                )
            }
        } else if (userData.isNeedVerify()) {
            switchContent(verificationFragment, Verify.otpCode.name)
        }
    }
    override fun getDialogSize(): Size? {
        return Size.small
    }

    /**
     * Called by the OTP page after a successful submission: asks the index navigator to go home,
     * then dismisses the dialog.
     */
    override fun onVerified() {
        dialogTag
        navigator?.navigateHome()
        dismissSafely()

    }

    /**
     * Any exception from dismiss is swallowed and does not reach the calling page.
     */
    override fun close() {
        try {
            dismiss()
        }catch (e:Exception){}
    }

    /**
     * Requests a fresh code on the reused OTP page before showing it again; the timeout page's
     * resend button leads here.
     */
    override fun onResend() {
        dialogTag
        verificationFragment.requestOtp()
        switchContent(verificationFragment, Verify.otpCode.name)
    }

    /**
     * Used by the phone-binding page after the phone is saved; it does nothing when indexActivity
     * is null.
     */
    override fun goHome() {
        dialogTag
        indexActivity?.showVerify()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared visible flag that onResume set.
        visible = false
    }

    override fun onResume() {
        super.onResume()
        visible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userInfoViewModel = ViewModelProvider(this).get(UserInfoViewModel::class.java)
        onContentViewReady(view)
    }

    /**
     * Called when the OTP page's countdown finishes.
     */
    override fun timeout() {
        dialogTag
        switchContent(timeOutFragment, Verify.timeout.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

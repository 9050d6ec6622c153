/*
 * Runs the OTP step by asking VerifyViewModel for a verification request and counting down that
 * request's lifetime. It collects the code typed into the OtpView and submits it together with the
 * request id. Each verificationResult fills verificationBean and restarts the countdown, and both
 * resend and confirm need that bean first. The resend button is toggled by secondsLeft, which each
 * tick writes. Each tick also closes the dialog through the navigator once user data reports the
 * user verified. onFinish calls timeout, and a successful mResultData calls onVerified.
 */
package com.torbedex.app.module.verification.view

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.torbedex.app.R
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.extension.setViewEnable
import com.torbedex.app.common.extension.setViewEnabledState
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.module.index.view.userDataLiveData
import com.torbedex.app.module.verification.VerifyNavigator
import com.torbedex.app.module.verification.viewModel.VerifyViewModel
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.ext.showToast
import com.torbedex.jetthailibrary.model.VerificationBean
import com.mukesh.OnOtpCompletionListener
import com.mukesh.OtpView

class VerificationFragment() : BaseLifeCycleFragment<VerifyViewModel>() {
    /**
     * The setter updates the resend button only while the fragment has a view. Resend
     * is enabled below 240 and disabled at 240 or above: 239 enables, 240 disables.
     */
    var secondsLeft=0
        set(value) {
            if(value<totalSeconds) {
                view?.findViewById<Button>(R.id.btnResend)?.setViewEnabledState(true)
            }else{
                view?.findViewById<Button>(R.id.btnResend)?.setViewEnabledState(false)
            }
            field = value
        }
    private val totalSeconds= 240
    var navigator: VerifyNavigator? = null
    /**
     * Latest request from verificationResult; null until the first one arrives, and onClick
     * ignores both buttons until then.
     */
    var verificationBean: VerificationBean?=null
    /**
     * Cancelled before each restart and in onDestroy, so at most one timer started by this
     * fragment is running.
     */
    private var countDownTimer:CountDownTimer?=null
    private var baseActivity = BaseApplication.instance.indexActivity
    /**
     * Filled only by the OtpView completion listener; while it is empty, confirm shows an Error
     * toast instead of submitting.
     */
    var otpCode=""
    constructor(listener: VerifyNavigator) : this() {
        navigator = listener
    }
    /**
     * Resend asks for a reset of the current request using its id and number; confirm submits the
     * completed code with the request id.
     */
    fun onClick(v: View?) {
        val id = v?.id
        if  (id==com.th1games.tyboi.R.id.btnResend){
            verificationBean?.let {
                viewModel.requestResetOtp(it.requestId,verificationBean!!.number)
            }
        } else if  (id==com.th1games.tyboi.R.id.btnConfirm){
            verificationBean?.let {
                if(otpCode.isEmpty()){
                    context?.let { it1 -> it1.showToast("Error") }
                }else {
                    viewModel.submitAcknowledge(verificationBean!!.requestId, otpCode)
                }
            }

        }

    }
    override fun getLayoutId() = com.th1games.tyboi.R.layout.fragment_otp_code

    override fun initData() {
        super.initData()
        // A request starts as soon as data init runs; the countdown begins once the view model
        // answers.
        requestOtp()

    }

    override fun initView() {
        super.initView()
        requireView().findViewById<Button>(R.id.btnResend).setDebouncedClickListener {onClick(it)}
        requireView().findViewById<Button>(R.id.btnConfirm).setDebouncedClickListener {onClick(it)}
        requireView().findViewById<Button>(R.id.btnResend).setPressScaleEffect()
        requireView().findViewById<Button>(R.id.btnConfirm).setPressScaleEffect()
        // Resend stays disabled until secondsLeft is set below 240, either by a tick or by
        // onFinish.
        requireView().findViewById<Button>(R.id.btnResend).setViewEnable(false)

            val userData = UserInfo.getInstance().userData
            userData?.let {
                requireView().findViewById<TextView>(R.id.tvPhone).text = "+" + it.phone
            }
        requireView().findViewById<OtpView>(R.id.otpView).setOtpCompletionListener(object :
            OnOtpCompletionListener{
           override  fun onOtpCompleted(otp: String?) {
               Toast.makeText(context,otp,Toast.LENGTH_SHORT).show()
               otpCode=otp!!
            }
        })
        showSuccess()
    }

    /**
     * Stops the timer so it cannot call timeout or close on the navigator after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }






    override fun initData3() {
        // Each new request replaces verificationBean and restarts the countdown with a length of
        // ttl minus 2; for example, ttl 62 gives 60.
        viewModel.verificationResult.observe(this){
            if(it!=null) {
                verificationBean=it
                verificationBean?.let{
                    var time=verificationBean!!.ttl
                    startCountDown((verificationBean!!.ttl-2).toLong())
                }
                var message="detail "+verificationBean!!.requestId+" "+verificationBean!!.number+" "
                print(message)
            }
        }
        // A null result clears and unfocuses the code input; a non-null failure leaves the input
        // as it is.
        viewModel.mResultData.observe(this){
            if(it!=null) {
                if (it.isSuccess()) {
                    navigator?.onVerified()
                }
            }else{
                requireView().findViewById<OtpView>(R.id.otpView).setText("")
                requireView().findViewById<OtpView>(R.id.otpView).clearFocus()
            }

        }
        // Closes the dialog whenever the shared user data turns verified, even without a result on
        // this page.
        userDataLiveData.observe(this){
            if(it.isVerify()){
                navigator?.close()
            }
        }
    }
    /**
     * Ticks every 1000 ms; the previous timer is cancelled first, so a resend does not leave two
     * countdowns running.
     */
    fun startCountDown(time: Long){
        countDownTimer?.cancel()
        countDownTimer=object: CountDownTimer(time, 1000) {

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds, rounded down: 239500 ms left gives 239, which enables resend
                // through the setter.
                secondsLeft=millisUntilFinished.toInt()/1000
                view?.findViewById<TextView>(R.id.tvOtpTime)?.text = secondsLeft.toString()+" s"
                getLogTag()
                var message="onTick "+secondsLeft
                val userData = UserInfo.getInstance().userData
                // Verification finished elsewhere is picked up here on each tick and closes the
                // dialog.
                if(userData.isVerify()){
                    navigator?.close()
                }

            }

            override fun onFinish() {
                // Zero enables resend through the setter before the dialog swaps in the timeout
                // page.
                secondsLeft=0
                view?.findViewById<TextView>(R.id.tvOtpTime)?.text = ""
                getLogTag()
                navigator?.timeout()
            }
        }
        countDownTimer?.start()
    }
    /**
     * Also called by VerifyDialog.onResend when returning from the timeout page.
     */
    fun requestOtp(){
        viewModel.startVerification()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Collects a phone number for a user who has none and saves it through
 * VerifyViewModel.updatePhone. initView attaches PhoneNumberKit to the input field and the country
 * picker. submitPhone runs from a debounced button, checks the number against the kit and sends
 * the country code and national number separately. When the view model reports success, the
 * fragment asks its navigator to close the dialog and then to goHome.
 */
package com.torbedex.app.module.verification.view

import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torbedex.app.R
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.app.module.verification.VerifyNavigator
import com.torbedex.app.module.verification.viewModel.VerifyViewModel
import com.torbedex.app.utils.ToastUtils
import com.torbedex.jetthailibrary.ibrahimsn.PhoneNumberKit

/**
 * 绑定手机号
 */
class BindPhoneFragment() : BaseLifeCycleFragment<VerifyViewModel>() {
    /**
     * Null after the no-arg constructor, in which case the success callbacks are skipped.
     */
    var navigator: VerifyNavigator? = null
    /**
     * Passed to PhoneNumberKit.attachToInput as the input length limit.
     */
    private val maxLength=84
    private var activity:IndexActivity?=null
    /**
     * Initialized in initView only when a host IndexActivity is found; submitPhone reads it.
     */
    private lateinit var phoneNumberKit: PhoneNumberKit
    constructor(listener: VerifyNavigator,mActivity:IndexActivity) : this() {
        navigator = listener
        activity=mActivity
    }


    override fun getLayoutId() = com.th1games.tyboi.R.layout.fragment_phone

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        // After system recreation the host activity is taken from the fragment itself.
        if (activity == null) activity = requireActivity() as? IndexActivity
        if(activity!=null) {
            phoneNumberKit = PhoneNumberKit(activity!!)
            phoneNumberKit.attachToInput(
                requireView().findViewById<TextInputLayout>(R.id.textField),
                maxLength
            )

            phoneNumberKit.setupCountryPicker(
                activity!!,
                autoDetectCountry = false
            )
        }
        var mButton= requireView().findViewById<Button>(R.id.btnVerify)
        mButton.setDebouncedClickListener (1500){
            submitPhone()
        }
        showSuccess()
    }

    override fun initData3() {
        // Success closes the dialog first and then calls goHome; null or failed results leave the
        // page unchanged.
        viewModel.mResultData.observe(this){
            if(it!=null) {
                if (it.isSuccess()) {
                    navigator?.close()
                    navigator?.goHome()
                }
            }
        }

    }
    /**
     * 提交手机号码
     */
    fun submitPhone() {

        val isValid =
            phoneNumberKit.isValid
        // The kit's own check runs first and shows the same toast as a rejected parse.
        if (!isValid) {
            ToastUtils.showToastResource(com.th1games.tyboi.R.string.validatorFailed)
            return
        }
        var py = requireView().findViewById<TextInputEditText>(R.id.editText)
        var phone = py.text.toString()
        val number =
            phoneNumberKit.parsePhoneNumber(phone, "")
        // A number is accepted only if it parses, its national part has at least 9 digits, and its
        // country code matches the picked country. With picked code 66, national number 812345678
        // passes, while 81234567 (8 digits) fails.
        if (number != null&&(number.nationalNumber.toString().length>=9)&&(number.countryCode== phoneNumberKit.selectedCountry?.countryCode)) {
            // Sent as two strings, for example "66" and "812345678".
            viewModel.updatePhone(
                number.countryCode.toString(),
                number.nationalNumber.toString()
            )
        }else{
            ToastUtils.showToastResource(com.th1games.tyboi.R.string.validatorFailed)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a dialog that switches between a login form and a registration form, and passes a
 * phone-and-password account to the hosting LoginActivity. Once the view exists, onViewCreated
 * wires the buttons, shows the login form and sets up phone input. Login and register both check
 * the password, parse the number for the "vn" region, fill an AccountBean, show a loading dialog
 * and call the activity. If any of these steps fails, a validation-failed toast is shown instead.
 */
package com.torbedex.app.module.account.view

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.andreabaccega.widget.FormEditText
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.ToastUtils
import com.torbedex.jetthailibrary.ibrahimsn.Phone
import com.torbedex.jetthailibrary.ibrahimsn.PhoneNumberKit
import com.torbedex.jetthailibrary.model.AccountBean

class LoginDialog() : BasicDialogFragment() {
    override fun getLayoutId(): Int
        = com.th1games.tyboi.R.layout.dialog_login
    override fun getDialogSize(): Size
        = Size.small

    /**
     * Set by the LoginActivity constructor, or taken from the host activity when the framework
     * recreates the dialog through the no-arg constructor.
     */
    private var loginActivity: LoginActivity? = null
    /**
     * Set only in onContentViewReady when a LoginActivity is available; login and register read
     * it, so they depend on that setup having run.
     */
    lateinit var phoneNumberKit: PhoneNumberKit
    /**
     * Stays null until the first showProgress call creates it; later calls reuse the same dialog,
     * and hideProgress checks for null before cancelling.
     */
    private var progressDialog: ProgressDialog? = null

    constructor(context: LoginActivity) : this() {
        loginActivity = context
    }

    /**
     * Every lookup goes through requireView, so this must run after the view exists, which
     * onViewCreated guarantees. It ends the wiring with showLoginForm, so the dialog opens in
     * login mode whatever the layout shows by default.
     */
    private fun onContentViewReady(view: View) {
        addCloseButton(requireView().findViewById<RelativeLayout>(R.id.rl_dialog))
        requireView().findViewById<TextView>(R.id.signup).setDebouncedClickListener(1000, {
            showRegisterForm()
        })
        requireView().findViewById<Button>(R.id.loginBtn).setDebouncedClickListener {
            login()
        }

        requireView().findViewById<Button>(R.id.registerBtn).setDebouncedClickListener(1000, {
            register()
        })
        requireView().findViewById<Button>(R.id.backLoginBtn).setDebouncedClickListener {
            showLoginForm()
        }
        showLoginForm()

        // A host that is not a LoginActivity leaves this null, so the phone setup below is
        // skipped.
        if (loginActivity == null) loginActivity = activity as? LoginActivity
        loginActivity?.let {
            phoneNumberKit = PhoneNumberKit(it)
            // 84: dialing code of Vietnam, matching the "vn" region used for parsing
            phoneNumberKit.attachToInput(requireView().findViewById<TextInputLayout>(R.id.textField), 84)
            phoneNumberKit.setupCountryPicker(it, searchEnabled = false)
        }
    }


    /**
     * Runs testValidity on every field in the array, here only the password, and returns false if
     * any check fails. testValidity is evaluated before allValid, so later fields are still
     * checked after an earlier one fails.
     */
    private fun validatePassword(): Boolean {
        val edittexts = arrayOf(requireView().findViewById<FormEditText>(R.id.etPassword))
        var allValid = true
        for (i in edittexts.indices) allValid =
            if (edittexts[i].testValidity() && allValid) true else false
        return allValid
    }


    /**
     * Shows the register and back-to-login buttons and hides the signup link and login button;
     * showLoginForm does the exact reverse.
     */
    fun showRegisterForm() {
        requireView().findViewById<TextView>(R.id.signup).visibility = View.GONE
        requireView().findViewById<Button>(R.id.loginBtn).visibility = View.GONE
        requireView().findViewById<Button>(R.id.registerBtn).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.backLoginBtn).visibility = View.VISIBLE
    }


    /**
     * Only a full success returns early. A failed password check or a number that parsePhoneNumber
     * returns null for falls through to the toast.
     */
    fun register() {
        if (validatePassword()) {
            val phoneNum = requireView().findViewById<TextInputEditText>(R.id.editText).text.toString()
            val phone: Phone? = phoneNumberKit.parsePhoneNumber(phoneNum, "vn")
            phone?.let {
                val account = AccountBean()
                account.provider = "phone"
                account.password = requireView().findViewById<FormEditText>(R.id.etPassword).text.toString()
                // The parsed Phone is split, so the account holds the dialing code apart from the
                // national number, both as strings.
                account.countryCode = it.countryCode.toString()
                account.phone = it.nationalNumber.toString()
                showProgress()
                loginActivity?.let { activity ->
                    activity.registerWithAccount(account)
                    return
                }
            }

        }
        ToastUtils.showToastResource(com.th1games.tyboi.R.string.validatorFailed)
    }


    /**
     * Does nothing if no dialog was created yet or it is not showing.
     */
    fun hideProgress() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.cancel()
        }
    }

    fun showLoginForm() {
        requireView().findViewById<TextView>(R.id.signup).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.loginBtn).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.registerBtn).visibility = View.GONE

        requireView().findViewById<Button>(R.id.backLoginBtn).visibility = View.GONE

    }

    /**
     * Calls show only when the dialog is not already showing, so repeated attempts reuse one
     * dialog.
     */
    fun showProgress() {
        if (progressDialog != null) {
            if (!progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
        } else {
            progressDialog = AppTool.showLoadingDialog(loginActivity)
            progressDialog!!.show()
        }
    }


    /**
     * Same steps as register but calls loginWithAccount; both build the AccountBean identically.
     */
    fun login() {
        if (validatePassword()) {
            val phoneNum = requireView().findViewById<TextInputEditText>(R.id.editText).text.toString()
            val phone: Phone? = phoneNumberKit.parsePhoneNumber(phoneNum, "vn")
            phone?.let {
                val account = AccountBean()
                account.provider = "phone"
                account.password = requireView().findViewById<FormEditText>(R.id.etPassword).text.toString()
                account.countryCode = it.countryCode.toString()
                account.phone = it.nationalNumber.toString()
                showProgress()
                loginActivity?.let { activity ->
                    activity.loginWithAccount(account)
                    return
                }
            }

        }
        ToastUtils.showToastResource(com.th1games.tyboi.R.string.validatorFailed)
    }


    /**
     * onContentViewReady is called here because the fragment view now exists for its requireView
     * lookups.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Form for binding a bank account. initView asks the view model to load banks and wires the submit
 * button; initData3 observes the bank list to fill the spinner and observes the submit result.
 * submitAccount checks three FormEditText fields and the spinner's bank code, then builds a
 * BankAccount and passes it to updatePaymentInfo2. A successful result swaps the host dialog, if
 * one was given, for a success dialog.
 */
package com.torbedex.app.module.payment.view

import android.widget.Button
import android.widget.Spinner
import androidx.lifecycle.Observer
import com.andreabaccega.widget.FormEditText
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.extension.showToast
import com.torbedex.app.module.payment.adapter.CustomBankAdapter
import com.torbedex.app.module.payment.viewModel.BindAccountViewModel
import com.torbedex.app.module.view.CommonDialog
import com.torbedex.app.module.view.CommonType
import com.torbedex.jetthailibrary.model.BankAccount
import com.torbedex.jetthailibrary.model.BankItem
import com.th1games.tyboi.R

class BindAccountFragment(
    var dialog: BasicDialogFragment? = null,

    ) : BaseLifeCycleFragment<BindAccountViewModel>() {

    override fun getLayoutId() = R.layout.fragment_bind_account

    override fun initData() {
        super.initData()
    }

    fun submitAccount() {
        // The safe cast gives null when the spinner has no selection or holds something other than
        // a BankItem, and a null code blocks submission below.
        val bankCode = (requireView().findViewById<Spinner>(R.id.bankSpinner).selectedItem as? BankItem)?.bankCode

        // 验证输入
        var isValid = true
        val editTexts = arrayOf(
            requireView().findViewById<FormEditText>(R.id.bankBranch),
            requireView().findViewById<FormEditText>(R.id.accountNumber),
            requireView().findViewById<FormEditText>(R.id.accountName)
        )

        // testValidity is called before the && so every field is validated even after an earlier
        // one fails; with the operands swapped, later fields would be skipped.
        editTexts.forEach { editText ->
            isValid = editText.testValidity() && isValid
        }

        // Invalid fields and a missing or empty bank code lead to the same generic toast.
        if (isValid && !bankCode.isNullOrEmpty()) {

            val formEditText1 = requireView().findViewById<FormEditText>(R.id.accountNumber)
            val formEditText2 = requireView().findViewById<FormEditText>(R.id.bankBranch)
            val formEditText3 = requireView().findViewById<FormEditText>(R.id.accountName)

            // The holderName field is filled from the accountName input.
            val item = BankAccount(
                bankAccount = formEditText1.text.toString(),
                bankCode = bankCode,
                branch = formEditText2.text.toString(),
                holderName = formEditText3.text.toString()
            )
            // The result is not handled here; it arrives through mResultData, observed in
            // initData3.
            viewModel.updatePaymentInfo2(item)

        } else {
            context?.showToast("Error")
        }
    }

    override fun initView() {
        super.initView()
        // The spinner is filled later, when bankList2 emits in initData3.
        viewModel.loadBankList()

        // 绑定
        requireView().findViewById<Button>(R.id.btSubmit).setDebouncedClickListener(1000) {
            // 提交
            submitAccount()
        }

        showSuccess()

    }

    override fun initData3() {
        // 银行列表
        viewModel.bankList2.observe(this, Observer { data ->
            val items = data?.map { BankItem(it.shortName, it.bankCode) }?.toMutableList() ?: mutableListOf()

            context?.apply {
                // When data is null the adapter is set to null, which empties the spinner; nothing
                // is set if the fragment has no context.
                requireView().findViewById<Spinner>(R.id.bankSpinner).adapter =
                    data?.let {
                        CustomBankAdapter(
                            this, R.layout.view_holder_spinner, items
                        )
                    }
            }
        })

        // A null result or one that is not successful is ignored, so a failed submit gives no
        // feedback here.
        viewModel.mResultData.observe(this, Observer { data ->
            if (data != null) {
                // the success flag decides whether the dialog is shown
                if (!data.isSuccess()) return@Observer

                // A successful result shows the success dialog. It is shown through the host
                // dialog's parentFragmentManager before the host is dismissed. Nothing happens
                // when no host dialog was passed in.
                dialog?.let {
                    val commonDialog = CommonDialog(CommonType.bindAccountSuccess)
                    commonDialog.showSafely(it.parentFragmentManager)
                    it.dismiss()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a withdrawal result: a transaction number and a formatted amount, both set by the caller.
 * Tapping the number copies it.
 */
package com.torbedex.app.module.payment.view

import com.th1games.tyboi.R
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.extension.copyTextView
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.module.payment.viewModel.PayMentViewModel
import com.torbedex.jetthailibrary.ext.formatKilo
import kotlinx.android.synthetic.main.fragment_transaction.*

class TransactionFragment : BaseLifeCycleFragment<PayMentViewModel>() {
    private var applyIdText: String? = ""
    private var amountText: String? = ""

    // Call this before initView, because the value is read only there. Later calls do not change
    // the text on screen.
    fun setAmount(amount: String?) {
        this.amountText = amount
    }

    fun setApplyId(applyId: String?) {
        this.applyIdText = applyId
    }

    override fun initData() {
        super.initData()
    }

    override fun initData3() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_transaction
    }

    override fun initView() {
        super.initView()
        transactionNumber.text = getString(R.string.transaction_withdraw_number)
        transactionAmount.text = getString(R.string.transaction_withdraw_amount)
        transactionDesc.text = getString(R.string.transaction_withdraw_result_desc)
        // Removes all compound drawables from the amount view.
        amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        applyId.text = this.applyIdText
        // A null amount gives null text through the safe call.
        amount.text = this.amountText?.formatKilo()
        // The listener is debounced, so rapid repeated taps on the number do not copy repeatedly.
        applyId.setDebouncedClickListener {
            applyId.copyTextView(getString(R.string.copyTransactionNumber))
        }
        showSuccess()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

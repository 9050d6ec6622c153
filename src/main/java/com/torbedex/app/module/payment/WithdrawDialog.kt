/*
 * Hosts the withdrawal flow in one large dialog and swaps its content between a bind-account form,
 * a withdraw form and a pending-transaction view. When the view is created, the dialog gets the
 * PayMentViewModel, registers the paymentDetails observer, and then either asks the view model to
 * load details or goes straight to the bind-account form. The observer chooses what to show from
 * the loaded details. Child fragments are created lazily once per dialog instance and reused on
 * every switch.
 */
package com.torbedex.app.module.payment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.module.payment.view.BindAccountFragment
import com.torbedex.app.module.payment.view.TransactionFragment
import com.torbedex.app.module.payment.view.WithdrawFragment
import com.torbedex.app.module.payment.viewModel.PayMentViewModel
import com.torbedex.app.module.view.MessageDialog
import com.torbedex.jetthailibrary.ext.formatKilo
import com.torbedex.jetthailibrary.ext.subZeroAndDot
import com.torbedex.jetthailibrary.ibrahimsn.util.currencyName
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.I18n
import com.th1games.tyboi.R

/**
 * action picks the starting screen; bindAccount always opens the bind-account form, whatever the
 * user's bank setting.
 */
class WithdrawDialog(private val action: WithdrawActoin? = WithdrawActoin.withdraw) : BasicDialogFragment()
{
    /**
     * The bind-account and withdraw fragments receive this dialog, while the transaction fragment
     * is built without it.
     */
    private val _bindAccount by lazy { BindAccountFragment(this) }
    private val _withdraw by lazy { WithdrawFragment(this) }
    private val transaction by lazy { TransactionFragment() }
    lateinit var mViewModel: PayMentViewModel

    private fun initView()
    {
        val rl: RelativeLayout = requireView().findViewById(R.id.rl_dialog)
        addCloseButton(rl)

        // Details are loaded only when binding isn't requested and bank_setting_status is exactly
        // 1; any other status, such as 0, shows the bind-account form.
        if (action != WithdrawActoin.bindAccount && UserInfo.getInstance().getUserData().bank_setting_status == 1)
        {
            mViewModel.loadWithdrawDetails()
        } else
        {
            switchContent(getBindAccountFragment(), WithdrawActoin.bindAccount.name)
        }
    }

    fun showBindAccount()
    {
        // The literal tag equals WithdrawActoin.bindAccount.name, the tag used in initView.
        switchContent(getBindAccountFragment(), "bindAccount")
    }

    // Shows the withdraw form or the pending transaction; without a manual payment option the dialog closes with a maintenance message.
    fun observePayments()
    {
        mViewModel.paymentDetails.observe(this) {
                if (!it.isNullOrEmpty())
                {
                    // Takes the first manual-pay option and ignores the rest.
                    val view = it.find { paymentDetail ->
                        paymentDetail.isManualPay
                    }
                    if (view != null)
                    {
                        val note = requireView().findViewById<TextView>(R.id.payNote)
                        // Fills the note with the currency name and that option's minimum,
                        // formatted with formatKilo.
                        note.text = String.format(getString(R.string.payment_withdraw_note_1),
                                context?.currencyName(),
                                view.minimum.toString().formatKilo())

                        // Only the first processing record is shown; with none pending, the
                        // withdraw form opens.
                        val record = view.processing.firstOrNull()
                        if (record == null)
                        {
                            switchContent(getWithdrawFragment(), WithdrawActoin.withdraw.name)
                        } else
                        {
                            showTransaction(record.applyId, record.amount)
                        }
                        // Returning here skips the dismissal below, which runs when the list is
                        // null or empty or holds no manual-pay option.
                        return@observe
                    }
                }
                dismiss()
                MessageDialog(ErrorBean().apply {
                    setMessage(I18n("Payment maintenance", "Payment maintenance", "B\u1ea3o tr\u00ec thanh to\u00e1n"))
                }).showSafely(parentFragmentManager)
        }
    }

    fun showTransaction(applyId: String?, amount: String?)
    {
        // Both values are set before the switch, so the fragment has them when shown.
        getTransactionFragment().setApplyId(applyId)
        getTransactionFragment().setAmount(amount?.subZeroAndDot())
        switchContent(getTransactionFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this).get(PayMentViewModel::class.java)
        // The observer is registered before initView triggers loading, so the loaded details reach
        // it.
        observePayments()
        initView()
    }

    override fun getDialogSize(): Size
    {
        return Size.large
    }

    private fun getBindAccountFragment(): BindAccountFragment
    {
        return _bindAccount
    }

    private fun getTransactionFragment(): TransactionFragment
    {
        return transaction
    }

    private fun getWithdrawFragment(): WithdrawFragment
    {
        return _withdraw
    }

    override fun getLayoutId(): Int
    {
        return R.layout.dialog_withdraw
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

}

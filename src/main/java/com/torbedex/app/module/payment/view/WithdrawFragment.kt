/*
 * Lets the player request a withdrawal to a bound bank account. initData asks WithdrawViewModel
 * for payment info and withdrawal details, and initData3 observes the results: bank entries fill
 * the spinner, and the first payment detail sets the fee text, the limit text and an inclusive
 * min/max amount validator. Picking a spinner entry either stores the matching BankInfo in
 * applyerBank or, for the appended bind entry, asks the host dialog to bind an account. Submitting
 * needs a valid integer amount and a selected bank, and the returned result goes to the host
 * dialog.
 */
package com.torbedex.app.module.payment.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.module.payment.WithdrawDialog
import com.torbedex.app.module.payment.adapter.CustomBankAdapter
import com.torbedex.app.module.payment.viewModel.WithdrawViewModel
import com.torbedex.app.utils.Validator
import com.torbedex.app.utils.setValidator
import com.torbedex.jetthailibrary.ext.FormatUtil
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.ext.subZeroAndDot
import com.torbedex.jetthailibrary.ext.unitFormat
import com.torbedex.jetthailibrary.model.BankInfo
import com.torbedex.jetthailibrary.model.BankItem
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.model.PaymentInfo
import com.torbedex.jetthailibrary.model.withdrawBean
import com.torbedex.jetthailibrary.model.withdrawResult
import com.th1games.tyboi.R
import kotlinx.android.synthetic.main.fragment_withdraw.*

class WithdrawFragment(val dialog: WithdrawDialog?) : BaseLifeCycleFragment<WithdrawViewModel>() {
    // No-argument constructor, which leaves dialog null, so every dialog?. call below (transaction
    // display, bind account) is skipped.
    constructor() : this(null)

    // Stays null until the first payment detail arrives, and submitWithdraw skips the range check
    // while it is null.
    private var validator: Validator? = null
    val bankItems = mutableListOf<BankItem>()
    val currency = "k VND"
    // Doubles as the display name and the bank code of the extra spinner entry, and onItemSelected
    // compares bankCode against it to recognise that entry.
    var accountLabel ="Bind Account"
    override fun initData() {
        super.initData()
        viewModel.getPaymentInfo()
        viewModel.loadWithdrawDetails()
    }
    var bankInfos: List<BankInfo>? = null
    lateinit var applyerBank:BankInfo
    // Checks run in order: the range validator, then integer parsing, then bank selection, and any
    // failure returns without calling the view model.
    fun submitWithdraw() {
        if(validator!=null && !validator?.validator!!.invoke(amonut)){
            return

        }
        // Catches an empty or non-integer amount, which the validator lets through because its
        // lambda returns true when parsing fails.
        if(amonut.text.toString().toIntOrNull()==null){
            amonut.error = getString(R.string.emptyError_amount)
            return
        }
        // No bank account has been selected yet
        if(!::applyerBank.isInitialized) return

       val amount =  amonut.text.toString().toInt()
        val bankCode = applyerBank.bankCode
        val accountNumber = applyerBank.accountNumber
        // Amount, bank code and account number come from the input and the selected BankInfo,
        // while the other two arguments are fixed values.
        val bean = withdrawBean(amount,"WITHDRAW","pt",bankCode,accountNumber)
        viewModel.submitWithdraw(bean)
    }
    override fun initView() {
        super.initView()
        btSubmit.setPressScaleEffect()
        btSubmit.setDebouncedClickListener(1000) {
            submitWithdraw()
        }
        playerBankSpinner.onItemSelectedListener =bankSpinnerListener
        showSuccess()
    }
    @SuppressLint("StringFormatInvalid")
    override fun initData3() {
        viewModel.mPaymentInfo.observe(this,object : Observer<PaymentInfo?> {
            override fun onChanged(it: PaymentInfo?) {
                it?.let {
                    // Clearing first stops entries from piling up when mPaymentInfo emits more
                    // than once, because the adapter below is rebuilt from this shared list on
                    // each emission.
                    bankItems.clear()
                    bankInfos = it.bankInfo

                    bankInfos?.let { infos ->
                        infos.forEach {
                            var bankDisplayName = it.bankDisplayName
                            val bankCode = it.bankCode
                            val bankItem = BankItem(bankDisplayName,bankCode)
                            bankItems.add(bankItem)
                        }
                        // Extra entry that opens the bind-account dialog when selected
                        if(infos.size<2)
                        {
                            val bankItem = BankItem(accountLabel,accountLabel)
                            bankItems.add(bankItem)
                        }
                    }
                    playerBankSpinner.adapter = CustomBankAdapter(
                        context!!,
                        R.layout.view_holder_spinner,
                        bankItems
                    )
                }


            }

        })
        viewModel.paymentDetails.observe(this, object :Observer<List<PaymentDetail>?>{
            override fun onChanged(list: List<PaymentDetail>?) {
                list?.firstOrNull()?.let {
                    val chargeAmount = "${it.charge.subZeroAndDot()}$currency"
                    // When chargeUnit is not "amount", the fee is shown as the unit-formatted
                    // charge followed by its unit, otherwise as the charge followed by currency.
                    val unit_f = if(it.chargeUnit != "amount") "${it.charge.subZeroAndDot().unitFormat()} ${it.chargeUnit}" else chargeAmount
                    val str = getString(R.string.withdraw_title,it.withdrawConut.toString(),it.quota.toString(),unit_f)
                    tvMessage.text = str
                    val min_f = "${FormatUtil.formatInt(it.minimum)}$currency"
                    val max_f = "${FormatUtil.formatInt(it.maximum)}$currency"

                    val limitStr = getString(R.string.withdrawLimit,min_f,max_f)
                    tvWithdrawlimit.text = limitStr
                    // An empty amount passes here; submitWithdraw reports it separately
                    validator = Validator(limitStr){
                        // Bounds are inclusive. With minimum 100 and maximum 5000, text "50"
                        // fails, "5000" passes, and "abc" parses to null and passes.
                        text.toString().toIntOrNull()?.let { amount ->
                            it.minimum<=amount && it.maximum>=amount
                        }?:true}
                    amonut.setValidator(validator!!)
                }
            }

        })
        viewModel.withdrawResult.observe(this,object :Observer<withdrawResult?>{
            override fun onChanged(result: withdrawResult?) {
                result?.let {
                    // Passes the apply id and real amount to the host dialog, and nothing is shown
                    // when the fragment was built without one.
                    dialog?.showTransaction(it.applyId,it.realAmount)
                }
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_withdraw
    }
    // Selection drives applyerBank. Until a real bank entry is chosen, submitWithdraw returns
    // silently.
    private val bankSpinnerListener = object : AdapterView.OnItemSelectedListener{
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) {
            parent?.let {

                if(it.id == R.id.playerBankSpinner){
                    parent.getItemAtPosition(position)?.let { item->
                        if(item as? BankItem==null) return@let null
                        else{
                            item as BankItem
                           // Matches only the appended bind entry, whose code is accountLabel, so
                           // choosing it opens the bind dialog and leaves applyerBank and the
                           // shown account fields unchanged.
                           if(item.bankCode == accountLabel){
                                dialog?.showBindAccount()
                            }else{
                                // Looks up by display name, so when two BankInfo entries share a
                                // name the later one is used, and if none matches, nothing
                                // changes.
                                val targetBankInfo = bankInfos?.findLast { bi->
                                    bi.bankDisplayName == item.bankName
                                }
                                targetBankInfo?.let {
                                    applyerBank = it
                                    bankBranch.text = it.branch
                                    playerAnnountName.text = it.holderName
                                    playerAnnountNumber.text = it.accountNumber
                                }
                            }
                        }
                    }?:System.out.print("")

                }
            }

        }

        // Clearing the selection leaves the earlier applyerBank and the shown account fields in
        // place.
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }



}

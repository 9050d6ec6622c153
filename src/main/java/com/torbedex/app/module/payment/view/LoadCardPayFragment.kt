/*
 * Lets the user pick a load-card provider and a credit amount, then submits a card code and serial
 * as a deposit. Payment details observed on the supplied PayViewModel are expanded into one copy
 * per provider. Selecting a provider resets the credit, loads that provider's amounts into the
 * credit list and retitles the dialog. A tapped amount feeds totalCredit, whose changes clear any
 * shown bonus. A non-null pay result moves the view model to step 4.
 */
package com.torbedex.app.module.payment.view

import com.torbedex.app.base.BaseViewBindingFragment
import com.torbedex.app.common.constant.LoadCardProvider
import com.torbedex.app.common.constant.PaymentProvider
import com.torbedex.app.databinding.FragmentLoadcardPayBinding
import com.torbedex.app.module.payment.PaymentDialog
import com.torbedex.app.module.payment.adapter.CreditAdapter
import com.torbedex.app.module.payment.adapter.PaymentAdapter
import com.torbedex.app.module.payment.viewModel.PayViewModel
import com.torbedex.app.module.payment.viewModel.QRCodeViewModel
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.jetthailibrary.ext.showToast
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.model.loadCardBean
import com.th1games.tyboi.R
import java.util.Date

/**
 * Serves as its own navigator (registered in initView) and as the click listener for both
 * adapters; with a null paymentDialog, title updates and deposit reporting are skipped.
 */
class LoadCardPayFragment(private val paymentDialog: PaymentDialog? = null) :
    BaseViewBindingFragment<QRCodeViewModel, FragmentLoadcardPayBinding>(),
    QRCodePayNavigator, ItemClickListener {
    override val bindingVariable: Int
        get() = 2
    override fun getLayoutId(): Int
        = R.layout.fragment_loadcard_pay
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must be set before initView, initData and initDataObserver run, because every use is
     * null-safe and is skipped when it is missing.
     */
    private var payViewModel: PayViewModel? = null

    fun setPayViewModel(payViewModel: PayViewModel) {
        this.payViewModel = payViewModel
    }

    /**
     * Provider entry currently chosen from paymentDetails; null until the first selectPaymentAt.
     */
    private var selectedDetail: PaymentDetail? = null
    /**
     * Credit amounts offered by the selected detail; onItemClick indexes it by the tapped credit
     * position.
     */
    private var selectedOptionalIds = mutableListOf<Int>()
    /**
     * This order fixes the order of paymentDetails, so position 0 is always MOBICARD.
     */
    private val loadCardProviders = listOf(
        LoadCardProvider.MOBICARD,
        LoadCardProvider.VIETTELCARD,
        LoadCardProvider.VINACARD
    )
    /**
     * Rebuilt on every non-null detail emission, holding three entries when a load-card detail
     * exists and none otherwise.
     */
    private var paymentDetails = mutableListOf<PaymentDetail>()

    private val paymentProviderAdapter: PaymentAdapter by lazy {
        PaymentAdapter(this)
    }

    private val creditAdapter: CreditAdapter by lazy {
        CreditAdapter(this, "loadcard")
    }

    /**
     * Holds the chosen amount itself, taken from selectedOptionalIds, not its index; it becomes
     * the first loadCardBean argument.
     */
    private var selectedCreditId: Int? = 0

    /**
     * A null credit leaves totalCredit unchanged but still clears selectedCreditId.
     */
    private fun setSelectedCredit(credit: Int?) {
        if (null != credit) {
            mViewModel.totalCredit.value = credit
        }
        this.selectedCreditId = credit
    }

    private fun setSelectedDetail(detail: PaymentDetail?) {
        // Amounts update for any detail and the dialog title only when a dialog is present; the
        // detail is stored either way.
        if (null != detail) {
            selectedOptionalIds = detail.optional as MutableList<Int>
            creditAdapter.setAmountsAndSelect(selectedOptionalIds, 99)
            // Falls back to the upper-cased channel when no provider matches, e.g. channel "abc"
            // gives the title "ABC".
            var provider = PaymentProvider.findByNameContaining(detail.locdCardMethod)
            if (null != provider) paymentDialog?.setTitle(getString(provider.title))
            else paymentDialog?.setTitle(detail.channel.uppercase())
        }
        this.selectedDetail = detail
    }

    /**
     * Index must lie within paymentDetails; the detail is stored first, then the adapter is told
     * which row to highlight.
     */
    private fun selectPaymentAt(index: Int) {
        setSelectedDetail(paymentDetails[index])
        paymentProviderAdapter.updateItems(paymentDetails, index)
    }

    /**
     * Runs only with a positive credit and a selected detail, asking for the expected bonus for
     * that detail's method and amount.
     */
    override fun requestPayment() {
        mViewModel.totalCredit.value?.takeIf { it > 0 }?.let { credit ->
            selectedDetail?.let { detail ->
                mViewModel.loadExpectedBonus(detail.method, credit)
            }
        }
    }

    /**
     * A missing detail or a credit of exactly 0 ends the submission with a toast.
     */
    override fun submitDeposit() {
        if (selectedDetail == null || mViewModel.totalCredit.value == 0) {
            context?.showToast("Error")
            return
        }
        // Check if the input fields are valid; every field is checked so each shows its error
        val allValid = listOf(
            mViewDataBinding.loadcardInfo.cardCode,
            mViewDataBinding.loadcardInfo.cardSeri,
        ).fold(true) { valid, field -> field.testValidity() && valid }
        if (!allValid) return

        // Call the deposit method on the view model
        selectedDetail?.let {
            // Sends the stored credit amount, both typed fields, the detail's card type, the fixed
            // "DEPOSIT" value and the detail's method; reporting follows as soon as the call is
            // issued.
            mViewModel.depositLoadCard2(
                loadCardBean(
                    selectedCreditId!!,
                    mViewDataBinding.loadcardInfo.cardCode.text.toString(),
                    mViewDataBinding.loadcardInfo.cardSeri.text.toString(),
                    it.locdCardType,
                    "DEPOSIT",
                    selectedDetail!!.method
                )
            )
            paymentDialog?.reportDeposit("qrcode")
        }
    }

    override fun saveQRCode() {
        TODO("Not yet implemented")
    }

    /**
     * Every status is stored as currentType; only 0 and 1 also reset credit and select the
     * provider at position, defaulting to 0, while 4 just changes the step.
     */
    override fun changeStep(status: Int, position: Int?) {
        mViewModel.currentType.value = status
        if (status == 0 || status == 1) {
            mViewModel.totalCredit.value = 0
            selectPaymentAt(position ?: 0)
        }
    }

    override fun initData() {
        super.initData()
        // The loaded details arrive through the paymentDetails observer registered in
        // initDataObserver.
        payViewModel?.loadDepositDetail()
    }

    override fun initView() {
        super.initView()
        mViewModel.navigator = this
        // Registers itself as navigator first, then sets step 1 and the "loadcard" type before the
        // adapters are attached.
        mViewDataBinding.setVariable(1, payViewModel)
        mViewModel.currentType.value = 1
        mViewModel.setPaymentType("loadcard")
        DataReportUtils.setStartDate(Date())
        mViewDataBinding.rvProvider.adapter = paymentProviderAdapter
        mViewDataBinding.rvCredit.adapter = creditAdapter
        showSuccess()
    }

    override fun onItemClick(action: StepAction, position: Int) {
        // Provider taps go through changeStep(1, ...) so the credit is reset; credit taps store
        // and highlight that amount; other actions do nothing.
        when (action) {
            StepAction.CardProvider -> {
                changeStep(1, position)
            }

            StepAction.Credit -> {
                setSelectedCredit(selectedOptionalIds[position])
                creditAdapter.setAmountsAndSelect(selectedOptionalIds, position)
            }

            else -> {}
        }
    }

    override fun initDataObserver() {
        mViewModel.payResult.observe(this) {
            if (it != null) {
                changeStep(4)
            }
        }
        // A null emission keeps the previous list; without any load-card entry the list ends up
        // empty and the earlier selection stays.
        payViewModel?.paymentDetails?.observe(this) { list ->
            if (null == list) return@observe
            paymentDetails.clear()
            // One entry per load-card provider, copied from the load-card payment detail
            list.firstOrNull { it.isLoadCardPay }?.let { rebuildDetail ->
                loadCardProviders.forEach { provider ->
                    val detail = rebuildDetail.deepCopy()
                    // Each provider gets its own deep copy because these fields are overwritten
                    // per entry; a shared object would leave every entry with the last provider's
                    // values.
                    detail.locdCardMethod = provider.locdCardMethod
                    detail.locdCardType = provider.type
                    paymentDetails.add(detail)
                }
            }
            if (paymentDetails.isNotEmpty()) selectPaymentAt(0)
        }
        // Any change of credit or payment info invalidates the bonus on display.
        mViewModel.totalCredit.observe(this) {
            mViewModel.bonusDetail.value = null
        }
        payViewModel?.mPaymentInfo?.observe(this) {
            mViewModel.bonusDetail.value = null
        }
    }
}

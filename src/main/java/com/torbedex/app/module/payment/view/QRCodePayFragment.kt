/*
 * Lets the user pick a QR-code payment channel, build up a credit total from preset amounts, get a
 * bonus estimate and submit a deposit. The shared PayViewModel supplies the payment details. Its
 * observer keeps only the QR-code entries and selects the first one, which loads that entry's
 * preset amounts into the credit adapter and sets the dialog title. Taps on a credit add to
 * totalCredit in QRCodeViewModel, and any change to the total or to the payment info clears
 * bonusDetail. changeStep writes the current step into currentType, and a non-null payResult moves
 * the screen to step 3.
 */
package com.torbedex.app.module.payment.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.torbedex.app.base.BaseViewBindingFragment
import com.torbedex.app.common.constant.PaymentProvider
import com.torbedex.app.common.extension.showToast
import com.torbedex.app.databinding.FragmentThirdPayBinding
import com.torbedex.app.module.payment.PaymentDialog
import com.torbedex.app.module.payment.adapter.CreditAdapter
import com.torbedex.app.module.payment.adapter.PaymentAdapter
import com.torbedex.app.module.payment.viewModel.PayViewModel
import com.torbedex.app.module.payment.viewModel.QRCodeViewModel
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.app.utils.ImageUtils
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.model.payDeposit
import com.th1games.tyboi.R
import java.util.Date
import java.util.Locale

class QRCodePayFragment(private val dialog: PaymentDialog? = null) :
    BaseViewBindingFragment<QRCodeViewModel, FragmentThirdPayBinding>(),
    QRCodePayNavigator , ItemClickListener{
    private  var payViewModel: PayViewModel? = null

    /**
     * Call this before initData, initView and initDataObserver run. Each of them reaches
     * payViewModel through a null-safe call, so without it the details are never loaded, bound or
     * observed.
     */
    fun setPayViewModel(viewModel: PayViewModel) {
        payViewModel = viewModel
    }
    override val bindingVariable: Int get() {
        return 2
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_third_pay
    }

    private val providerAdapter by lazy {
        PaymentAdapter(this)
    }
    private val creditAdapter by lazy {
        CreditAdapter(this)
    }
    private var paymentDetails: MutableList<PaymentDetail>? = null
    private var selectedDetail: PaymentDetail? = null
    private var selectedOptions = mutableListOf<Int>()
    private var selectedIndex = 99
    /**
     * Adds one preset amount to the running total, for example 100 + 50 = 150. A null amount, such
     * as a tap past the end of the options, or a null total leaves the total unchanged.
     */
    private fun addAmount(amount: Int?) {
        if (amount != null) {
            mViewModel.totalCredit.value?.let { mViewModel.totalCredit.value = it + amount }
        }
    }
    /**
     * Loads the detail's optional amounts into the credit adapter. It titles the dialog with the
     * provider's title resource when the method matches a known provider, and otherwise with the
     * upper-cased channel. A null detail skips both steps but still clears selectedDetail.
     */
    private fun applyDetail(detail: PaymentDetail?) {
        if (detail != null) {
            selectedOptions = detail.optional as MutableList<Int>
            creditAdapter.amounts = selectedOptions
            val paymentProvider = PaymentProvider.findByNameContaining(detail.method)
            if (paymentProvider != null) {
                dialog?.setTitle(getString(paymentProvider.title))
            } else {
                dialog?.setTitle(detail.channel!!.uppercase(Locale.ROOT))
            }

        }
        selectedDetail = detail
    }

    /**
     * Does nothing until the details list has arrived. After that it records the index and redraws
     * the provider list with that row highlighted.
     */
    private fun selectDetail(index: Int) {
        paymentDetails?.let {
            selectedIndex = index
            // An index outside the filtered list, such as 0 after a reload with no entries, selects nothing.
            val detail = it.getOrNull(index)
            applyDetail(detail)
            providerAdapter.updateItems(it, index)
        }
    }

    /**
     * Asks for a bonus estimate only when a channel is selected and the total is positive. A total
     * of 0 or null is skipped without any message.
     */
    override fun requestPayment() {
        val credits = mViewModel.totalCredit.value.let {
            if ((it ?: 0) <= 0) null else it
        }
        credits?.let {
            selectedDetail?.let { detail ->
                mViewModel.loadExpectedBonus(
                    detail.method,
                    it
                )
            }
        }
    }


    /**
     * Shows a toast and stops when no channel is selected or the total is exactly 0.
     */
    override fun submitDeposit() {
        if (selectedDetail == null || mViewModel.totalCredit.value == 0) {
            context?.showToast("Error")
            return
        }

        // Runs only for a non-null total. It sends a DEPOSIT request with the total and the
        // selected method, then reports the deposit under "qrcode".
        mViewModel.totalCredit.value?.also {
            val payment = payDeposit(it, "DEPOSIT", selectedDetail!!.method)
            mViewModel.depositThirdPay2(payment)

            dialog?.reportDeposit("qrcode")
        }
    }

    /**
     * Saves only when the QR image view holds a bitmap-backed drawable. An empty view or any other
     * drawable type saves nothing.
     */
    override fun saveQRCode() {
        var bitmap: Bitmap? = null
        val imageView = mViewDataBinding.rvResult.ivQRCode
        if (imageView.drawable != null) run {
            val drawable =
                imageView.drawable as? BitmapDrawable
            if (drawable != null) {
                bitmap = drawable.bitmap
            }
        }
        if (bitmap != null) {
            ImageUtils.saveBitmapToGallery(context, bitmap)
        }
    }

    /**
     * currentType is set before the branch, so every step value is recorded. Step 0 resets the
     * total to 0 and reselects a provider, using index 0 when value is null. Step 1 restores the
     * highlight to the last selected index. Any other step, such as 3 after payResult, only
     * updates currentType.
     */
    override fun changeStep(step: Int, value: Int?) {
        mViewModel.currentType.value = step
        when (step) {
            0 -> {
                mViewModel.totalCredit.value = 0
                selectDetail(value ?: 0)
            }

            1 -> {
                providerAdapter.selectedPosition = selectedIndex
            }

        }
    }

    override fun initData() {
        super.initData()
        payViewModel?.loadDepositDetail()
    }

    override fun initView() {
        super.initView()
        mViewModel.navigator = this
        // binds the shared pay view model to binding variable id 1
        mViewDataBinding.setVariable(1, payViewModel)
        // Records when the screen was built, for DataReportUtils.
        DataReportUtils.setStartDate(Date())
        mViewDataBinding.rvProvider.adapter = providerAdapter
        mViewDataBinding.rvCredit.adapter = creditAdapter
        showSuccess()
    }

    /**
     * A provider tap restarts at step 0 with the tapped index, which also clears the total. A
     * credit tap adds its amount only while currentType is not TYPE_CARD (0).
     */
    override fun onItemClick(action: StepAction, position: Int) {
        when (action) {
            StepAction.CardProvider -> {
                changeStep(0, position)
            }

            StepAction.Credit -> {
                if (mViewModel.currentType.value != TYPE_CARD) {
                    addAmount(selectedOptions.getOrNull(position))
                }
            }
        }
    }

    override fun initDataObserver() {
        mViewModel.payResult.observe(this) { result ->
            result?.let { changeStep(3) }
        }


        payViewModel?.paymentDetails?.observe(this) { it ->
            it?.let {
                // Keeps the isQrcodePay entries in their original order and replaces the whole
                // previous list. Selection then resets to the first entry.
                val list = mutableListOf<PaymentDetail>()
                it.forEach { paymentDetail ->
                    if (paymentDetail.isQrcodePay) {
                        list.add(paymentDetail)
                    }
                }
                paymentDetails = list
                selectDetail(0)

            }
        }


        // A new amount or new payment info drops the loaded bonus, so an estimate made for an old
        // amount is not shown.
        mViewModel.totalCredit.observe(this) {
            mViewModel.bonusDetail.value = null
        }

        payViewModel?.mPaymentInfo?.observe(this) {
            mViewModel.bonusDetail.value = null
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

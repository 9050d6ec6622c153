/*
 * Hosts the payment screen as a dialog: a one-column list of payment types on one side and a
 * child-fragment container that is swapped page by page on the other. onViewCreated creates the
 * PayViewModel, registers observers, starts both loads, passes the view model to the child pages,
 * and only then builds the views. The paymentDetails observer turns the loaded details into the
 * type list, and a tap on a row marks it selected and opens the page whose name matches its
 * methodType. The paymentTypes list with its mIsSelected flags and the paymentDetails used for
 * note text are shared by the list, the observers and showPage.
 */
package com.torbedex.app.module.payment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.GlobalConstant
import com.torbedex.app.common.constant.PaymentPage
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.common.utils.DateUtils
import com.torbedex.app.module.payment.view.BonusFragment
import com.torbedex.app.module.payment.view.LoadCardPayFragment
import com.torbedex.app.module.payment.view.ManualPayFragment
import com.torbedex.app.module.payment.view.QRCodePayFragment
import com.torbedex.app.module.payment.view.StatementFragment
import com.torbedex.app.module.payment.view.TutorialFragment
import com.torbedex.app.module.payment.viewModel.PayViewModel
import com.torbedex.app.module.view.viewholder.PaymentTypeViewHolder
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.adapter.CommonRecyclerAdapter
import com.torbedex.jetthailibrary.base.BaseFragment
import com.torbedex.jetthailibrary.ext.formatKilo
import com.torbedex.jetthailibrary.ibrahimsn.util.noteArgument
import com.torbedex.jetthailibrary.model.EventLog
import com.torbedex.jetthailibrary.model.EventType
import com.torbedex.jetthailibrary.model.LocationType
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.model.PaymentTypeData

/**
 * The no-argument primary constructor is the one Android uses when it recreates a fragment, and in
 * that case locationType stays null.
 */
class PaymentDialog() : BasicDialogFragment() {
    private var paymentDetails: List<PaymentDetail>? = null
    private var paymentTypes: List<PaymentTypeData>? = null
    /**
     * Only read in onContentViewReady, so it decides which page is shown when the dialog opens.
     */
    private var currentPage: PaymentPage = PaymentPage.tutorial

    /**
     * Each row click passes that row's item to selectPaymentType.
     */
    private val adapter = CommonRecyclerAdapter<PaymentTypeData>(
        ::PaymentTypeViewHolder
    ) { selectPaymentType(it) }

    /**
     * Each page fragment is created on first use and kept, so every later switch to the same page
     * reuses that instance.
     */
    private val tutorialFragment: TutorialFragment by lazy {
        TutorialFragment()
    }
    private val manualPayFragment: ManualPayFragment by lazy {
        // The payment pages receive this dialog so they can call back into it.
        ManualPayFragment(this)
    }
    private val loadCardPayFragment: LoadCardPayFragment by lazy {
        LoadCardPayFragment(this)
    }
    private val qrCodePayFragment: QRCodePayFragment by lazy {
        QRCodePayFragment(this)
    }
    private val statementFragment: StatementFragment by lazy {
        StatementFragment()
    }
    private val bonusFragment: BonusFragment by lazy {
        BonusFragment()
    }
    private var locationType: LocationType? = null
    lateinit var mViewModel: PayViewModel

    constructor(location: LocationType?) : this() {
        locationType = location
    }

    override fun getDialogSize(): Size {
        return Size.large
    }

    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.dialog_payment
    }

    /**
     * Must run after the view exists, because every step looks views up with requireView.
     */
    private fun onContentViewReady(view: View) {
        requireView().findViewById<RelativeLayout>(R.id.rl_dialog).let { addCloseButton(it) }

        showPage(currentPage)
        requireView().findViewById<ImageView>(R.id.pay_bonus).setDebouncedClickListener {
            showPage(PaymentPage.bonus)
        }
        requireView().findViewById<ImageView>(R.id.pay_statement).setDebouncedClickListener {
            showPage(PaymentPage.statement)
        }

        requireView().findViewById<RecyclerView>(R.id.rvMenuData).apply {
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@PaymentDialog.adapter
        }
    }

    /**
     * The click sound plays even when data is null.
     */
    private fun selectPaymentType(data: PaymentTypeData?) {
        MusicUtil.playClickSound()
        data ?: return
        // Exactly the rows whose methodType equals the tapped one become selected, which is one
        // row because the observer removes duplicates when it builds the list.
        paymentTypes?.forEach {
            it.mIsSelected = data.methodType == it.methodType
            val message = "111 data:" + it.methodType + " " + it.mIsSelected
        }
        adapter.setItems(paymentTypes)

        // If no page matches the method name, the selection changes but the shown page stays.
        PaymentPage.fromName(data.methodType)?.let {
            showPage(it)
        }
    }

    private fun setPaymentTypes(types: List<PaymentTypeData>) {
        paymentTypes = types
        adapter.setItems(paymentTypes)
    }

    /**
     * commit only schedules the swap, while the title text changes at once from the page's title
     * resource.
     */
    private fun replaceFragment(fragment: BaseFragment, type: PaymentPage) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(com.th1games.tyboi.R.id.fragment_container, fragment)
        transaction.commit()
        requireView().findViewById<TextView>(R.id.payTitle).apply {
            this.text = getString(type.title)
        }
    }

    /**
     * Resets the note to the default text first, so a page that sets nothing shows note_1 rather
     * than the previous page's note.
     */
    fun showPage(type: PaymentPage) {
        val payNote = requireView().findViewById<TextView>(R.id.payNote)
        payNote.text =
            String.format(getString(com.th1games.tyboi.R.string.payment_note_1), context?.noteArgument())
        when (type) {
            PaymentPage.manual -> {
                // The manual note appears only when a detail flagged isManualPay exists, and it is
                // filled with the note argument and that detail's minimum formatted by formatKilo.
                paymentDetails?.find { it.isManualPay }?.let {
                    payNote.text = String.format(
                        getString(com.th1games.tyboi.R.string.payment_note_2), context?.noteArgument(),it.minimum.toString().formatKilo()
                    )
                }
                replaceFragment(manualPayFragment, type)
            }
            PaymentPage.loadcard -> {
                // The unformatted template is the fallback when no load-card detail exists.
                payNote.text = getString(com.th1games.tyboi.R.string.loadcard_note)
                paymentDetails?.find { it.isLoadCardPay }?.let {
                    payNote.text = String.format(
                        getString(com.th1games.tyboi.R.string.loadcard_note), it.getChargeFormat()
                    )
                }
                replaceFragment(loadCardPayFragment, type)
            }
            PaymentPage.qrcode -> {
                // Outside staging the QR code page keeps the default note.
                if (GlobalConstant.isStagingEnvironment()) {
                    payNote.text = getString(com.th1games.tyboi.R.string.qrcode_note)
                }
                replaceFragment(qrCodePayFragment, type)
            }

            PaymentPage.bonus -> {
                // Bonus and statement are not rows in the list, so every row is deselected before
                // these pages open.
                paymentTypes?.forEach {
                    it.mIsSelected = false
                }
                adapter.setItems(paymentTypes)
                replaceFragment(bonusFragment, type)
            }

            PaymentPage.statement -> {
                paymentTypes?.forEach {
                    it.mIsSelected = false
                }
                adapter.setItems(paymentTypes)
                payNote.text = getString(com.th1games.tyboi.R.string.delayDescription)
                replaceFragment(statementFragment, type)
            }

            PaymentPage.tutorial -> {
                replaceFragment(tutorialFragment, PaymentPage.tutorial)
            }
            else -> {
                System.out.print("PaymentPage NONE")
            }
        }

    }

    /**
     * mViewModel must be assigned before this runs, and viewLifecycleOwner ties both observers to
     * the dialog's view.
     */
    fun observeViewModel() {
        mViewModel.mPaymentInfo.observe(
            viewLifecycleOwner,
            {
                it?.let {
                    // A bonus value of 1 shows the bonus icon as selected, and any other value
                    // shows it unselected.
                    val isChecked = it.bonus == 1
                    requireView().findViewById<ImageView>(R.id.pay_bonus).let {
                        it.isSelected = isChecked
                    }
                }
            }
        )
        mViewModel.paymentDetails.observe(viewLifecycleOwner) { response ->
            response?.let {
                setPaymentDetails(response)
                val data =
                    it.filter { !it.methodType.isNullOrEmpty() }
                if (data.isNotEmpty()) {
                    val types = data.map { it.methodType }.distinct()
                        .map { PaymentTypeData(it!!, true) }
                    // 支付列表不重新构建
                    if (paymentTypes.isNullOrEmpty()) {
                        setPaymentTypes(types as MutableList<PaymentTypeData>)
                        adapter.setItems(paymentTypes)
                    }
                }
                // Only the first detail flagged isLoadCardPay supplies the placeholder method.
                val isBankPay =
                    it.find { true == it.isLoadCardPay }
                isBankPay?.let {
                    GlobalConstant.setPlaceholder(
                        it.method
                    )
                }
            }
        }
    }

    /**
     * Observers are registered before the loads start so that their results are received. The
     * child pages get the view model before onContentViewReady shows the first one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this).get(PayViewModel::class.java)
        observeViewModel()
        mViewModel.loadDepositDetail()
        mViewModel.getPaymentInfo()

        bonusFragment.bindViewModel(mViewModel)
        manualPayFragment.setPayViewModel(mViewModel)
        qrCodePayFragment.setPayViewModel(mViewModel)
        loadCardPayFragment.setPayViewModel(mViewModel)
        onContentViewReady(view)
    }

    /**
     * Both events share one log. The loading-time event carries the seconds since the recorded
     * start date, or no value when there is none.
     */
    fun reportDeposit(payment: String) {
        val log = EventLog(UserInfo.instance.uidSite, UserInfo.instance.level)
        log.location = locationType?.name
        log.deposit_channel = payment

        DataReportUtils.sendEvent(EventType.deposit_channel, log)
        DataReportUtils.getStartDate()?.let {
            log.value = DateUtils.secondsSince(it)
        }
        DataReportUtils.sendEvent(EventType.time_deposit_loading, log)
    }

    /**
     * Only stored here, so the note text changes on the next showPage call and not for the page
     * already shown.
     */
    fun setPaymentDetails(paymentDetails: List<PaymentDetail>?) {
        this.paymentDetails = paymentDetails
    }

    fun setTitle(title: String) {
        requireView().findViewById<TextView>(R.id.payTitle).apply {
            this.text = title
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

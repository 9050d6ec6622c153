/*
 * Runs a manual bank-deposit flow that moves through numbered steps held in the view model's
 * selectedType. initData starts the loads for payment details and banks, and the observers in
 * initDataObserver react to the results. A manual-pay entry with a pending transaction jumps to
 * the log step; otherwise the spinners and the amount range validator are set up. The deposit
 * itself runs in a fixed order: a gallery image is picked, compressed into photoFile, and
 * uploaded. The returned URL then triggers submitDeposit, which sends a transactionBean built from
 * the step-2 fields, selectedBank and playerBankCode. ManualPayNavigator callbacks, registered on
 * the view model in initView, start these actions.
 */
package com.torbedex.app.module.payment.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import androidx.lifecycle.Observer
import com.torbedex.app.base.BaseViewBindingFragment
import com.torbedex.app.common.extension.checkStoragePermission
import com.torbedex.app.common.extension.onEditorAction
import com.torbedex.app.common.extension.showToast
import com.torbedex.app.databinding.FragmentManualpayBinding
import com.torbedex.app.module.payment.PaymentDialog
import com.torbedex.app.module.payment.adapter.CustomBankAdapter
import com.torbedex.app.module.payment.adapter.CustomSpinnerAdapter
import com.torbedex.app.module.payment.viewModel.ManualPayViewModel
import com.torbedex.app.module.payment.viewModel.PayViewModel
import com.torbedex.app.module.view.DateTimePickerFragment
import com.torbedex.app.module.view.TimePickerListener
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.app.utils.URIPathUtil
import com.torbedex.app.utils.Validator
import com.torbedex.app.utils.setValidator
import com.torbedex.jetthailibrary.ext.FormatUtil
import com.torbedex.jetthailibrary.ext.TimeUtil
import com.torbedex.jetthailibrary.ext.setEditTextValue
import com.torbedex.jetthailibrary.ibrahimsn.util.toMegabytes
import com.torbedex.jetthailibrary.model.Bank
import com.torbedex.jetthailibrary.model.BankInfo
import com.torbedex.jetthailibrary.model.BankItem
import com.torbedex.jetthailibrary.model.TransationLog
import com.torbedex.jetthailibrary.model.transactionBean
import com.th1games.tyboi.R
import id.zelory.compressor.Compressor
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When paymentDialog is null, dismiss opens no time picker and submitDeposit sends no deposit
 * report.
 */
class ManualPayFragment(private val paymentDialog: PaymentDialog? = null) : BaseViewBindingFragment<ManualPayViewModel, FragmentManualpayBinding>(), TimePickerListener, ManualPayNavigator{
    var selectedImageUri: Uri? = null
    var photoFile: File? = null
    var selectedBank: Bank? = null
    private var payViewModel: PayViewModel? = null
    var bankInfoList: List<BankInfo>? = null
    private var depositAmount: Int? = null
    private var bonus: Int? = null
    /**
     * The same code is passed to startActivityForResult and checked in onActivityResult, so a
     * gallery result is matched only when both use this value.
     */
    val requestCode: Int = 0
    /**
     * Stays empty until a BankItem is picked in playerBankSpinner, and is sent as-is in the
     * deposit bean.
     */
    var playerBankCode: String = ""
    val currencySuffix = "k VND"
    private val TAG = "ManualPayFragment"
    /**
     * Until payment details arrive this only rejects empty text; the observer later swaps in a
     * range check and must attach it to both amount fields again, because the fields keep the
     * validator they were given.
     */
    private var amountValidator = Validator("Amount cannot be empty") { text.isNotEmpty() }

    override fun initDataObserver() {
        mViewModel.run {
            // Only the first detail flagged isManualPay is used; if its processing list has an
            // entry, the flow goes straight to the transaction log instead of step 1.
            this.paymentDetails.observe(this@ManualPayFragment, Observer { data ->
                data?.apply {
                    val details = data.find { data -> data.isManualPay }
                    details?.apply {
                        val temp = processing.firstOrNull()
                        temp?.run {
                            showTransactionLog(this)
                        } ?: run {
                            setStep(1)
                            banks?.let { bankList ->
                                context?.let {
                                    mViewDataBinding.clStep1.bankSpinner.adapter =
                                        CustomSpinnerAdapter(it, R.layout.view_holder_spinner, bankList)
                                    mViewDataBinding.clStep2.bankSpinner2.adapter =
                                        CustomSpinnerAdapter(it, R.layout.view_holder_spinner, bankList)
                                }
                            }
                            getString(
                                R.string.withdrawLimit, FormatUtil.formatInt(minimum).plus(currencySuffix), FormatUtil.formatInt(maximum).plus(
                                    currencySuffix
                                )
                            ).let {
                                // With minimum 100 and maximum 5000, "50" fails, "300" passes and
                                // "5000" passes, since both bounds are inclusive.
                                amountValidator = Validator(it) {
                                    // a value that is not a number is not rejected here
                                    text.toString().toIntOrNull()?.let { value ->
                                        text.isNotEmpty() && (minimum <= value) && (value <= maximum)
                                    } ?: true
                                }
                            }
                            setMinimumAmount(minimum)
                            setMaximumAmount(maximum)
                            mViewDataBinding.clStep1.etDepositAmonut.setValidator(amountValidator)
                            mViewDataBinding.clStep2.etDepositAmonut.setValidator(amountValidator)
                        }
                    }
                }

            })
            // A successful pay result shows success and then moves to step 3 with a log built from
            // the returned applyId and amount.
            this.payResult.observe(this@ManualPayFragment, Observer { data ->
                data?.apply {
                    showSuccess()
                    showTransactionLog(TransationLog(data.applyId, data.amount))
                }
            })
            // The upload URL arriving here is the second half of uploadPhotoIfValid; the deposit
            // is only submitted once the receipt image has a URL.
            this.shipUploadResult.observe(this@ManualPayFragment, Observer { url ->
                url?.apply {
                    Log.d(TAG, "mShipUrl = $this")
                    submitDeposit(this)
                }
            })
            this.bankData.observe(this@ManualPayFragment, Observer {
                it?.apply {
                    // Kept so the player bank spinner can look up saved holder name and account by
                    // display name.
                    bankInfoList = bankInfo
                    banklist?.apply {
                        // An empty bank list leaves the spinner without an adapter, so no player
                        // bank can be chosen.
                        if(this.isNotEmpty()){
                            context?.let {
                                mViewDataBinding.clStep2.playerBankSpinner.adapter = CustomBankAdapter(it, R.layout.view_holder_spinner, this)
                            }
                        }
                    }
                }

            })
            // The safe call means this observer is only registered if setPayViewModel ran before
            // observers were set up.
            payViewModel?.mPaymentInfo?.observe(this@ManualPayFragment, Observer { info ->
                info?.apply {
                    setBonus(info.bonus)
                }
            })
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.loadPaymentDetail()
        mViewModel.loadBank()
    }

    override val bindingVariable: Int get() {
        return 2
    }

    override fun initView() {
        super.initView()
        // Registers this fragment so the view model can reach the ManualPayNavigator callbacks
        // below.
        mViewModel.navigator = this
        DataReportUtils.setStartDate(Date())
        setStep(0)
        // binding variable id 1 holds the shared pay view model
        mViewDataBinding.setVariable(1, payViewModel)
        mViewDataBinding.clStep1.bankSpinner.onItemSelectedListener = itemSelectedListener
        mViewDataBinding.clStep2.bankSpinner2.onItemSelectedListener = itemSelectedListener
        mViewDataBinding.clStep2.playerBankSpinner.onItemSelectedListener = itemSelectedListener
        mViewDataBinding.clStep2.etDepositAmonut.setValidator(amountValidator)
        // Pressing done with a non-numeric amount is ignored; a number updates the deposit amount
        // and, if changed, the total credit.
        mViewDataBinding.clStep1.etDepositAmonut.onEditorAction(EditorInfo.IME_ACTION_DONE) { et ->
            et.text.toString().toIntOrNull()?.apply{
                setDepositAmount(this)
            }
        }

        mViewDataBinding.clStep2.etDepositAmonut.onEditorAction(EditorInfo.IME_ACTION_DONE) { et ->
            et.text.toString().toIntOrNull()?.apply{
                setDepositAmount(this)
            }
        }
        mViewDataBinding.clStep1.etDepositAmonut.setValidator(amountValidator)
        mViewDataBinding.clStep2.etDepositAmonut.setValidator(amountValidator)

        showSuccess()
    }

    private fun setPreviewPhoto(){
        // Runs on the main dispatcher because it touches views, while compressImage calls it from
        // an IO coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            // A file that no longer exists yields null, so the preview stays as it was.
            val imgFile = photoFile?.let { file ->
                if (!file.exists()) {
                    null
                } else {
                    file
                }
            }
            imgFile?.let {
                val bitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
                mViewDataBinding.clStep2.uploadPhotoPreview.setImageBitmap(bitmap)
                mViewDataBinding.clStep2.uploadPhotoPreview.visibility = View.VISIBLE
                // The placeholder text and icon are hidden so the picked image replaces them.
                mViewDataBinding.clStep2.uploadPhoto.visibility = View.INVISIBLE
                mViewDataBinding.clStep2.uploadPhotoIcon.visibility = View.INVISIBLE
            }
        }
    }

    fun compressImage(){
        URIPathUtil().apply {
            context?.let {
                // selectedImageUri is assumed non-null here because onActivityResult sets it just
                // before calling; if no path can be resolved, nothing is compressed.
                getPath(it, selectedImageUri!!)
            }?.let {
                val file = File(it)
                CoroutineScope(Dispatchers.IO).launch {
                    // Compression runs on the IO dispatcher. Until it finishes, photoFile stays
                    // null and uploadPhotoIfValid reports an image error.
                    photoFile =  context?.let { it1 -> Compressor.compress(it1, file) }
                    setPreviewPhoto()
                }
            }
        }
    }

    fun validateInputs(): Boolean {
        // every field is tested so that each one shows its own error
        val check = arrayOf(mViewDataBinding.clStep2.tvPlayerAccount, mViewDataBinding.clStep2.tvPlayerName).fold(true) { valid, et -> et.testValidity() && valid }
        if (!check) {
            return false
        }
        // "Time" is the placeholder that stays until onTimePicked writes a picked value.
        if (mViewDataBinding.clStep2.tvDepositTime.text == "Time") {
            context?.let { it.showToast(getString(R.string.hint_time)) }
            return false
        }
        // Only the parse is checked here; the range check runs through amountValidator in submit.
        if (mViewDataBinding.clStep2.etDepositAmonut.text.toString().toIntOrNull() == null) {
            mViewDataBinding.clStep2.etDepositAmonut.error = getString(R.string.emptyError_amount)
            return false
        }
        return true
    }
    private val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
        ) {
            // A null parent gives no id to dispatch on, so the event is dropped.
            parent ?: return
            when (parent.id){
                R.id.bankSpinner ->{
                    val bank = parent.getItemAtPosition(position)
                    (bank as? Bank)?.apply {
                        // A step-1 bank choice goes only into the view model's currentBank, not
                        // selectedBank.
                        mViewModel.currentBank.value = this
                    }
                }

                R.id.bankSpinner2 -> {
                    val bank = parent.getItemAtPosition(position)
                    // The step-2 receiving bank is stored for submitDeposit, which sends nothing
                    // while it is null.
                    selectedBank = bank as Bank
                    mViewDataBinding.clStep2.tvAnnountNumber.text = bank.accountNumber
                }

                R.id.playerBankSpinner ->{
                    (parent.getItemAtPosition(position) as? BankItem)?.apply {
                        playerBankCode = this.bankCode
                        // Matches saved bank info by display name, and the last match wins; with
                        // no match both fields are cleared so the previous bank's details do not
                        // remain.
                        val playerBankInfo = bankInfoList?.findLast { bankInfo -> this.bankName == bankInfo.bankDisplayName }
                        playerBankInfo?.apply{
                            mViewDataBinding.clStep2.tvPlayerName.setEditTextValue(this.holderName)
                            mViewDataBinding.clStep2.tvPlayerAccount.setEditTextValue(this.accountNumber)
                        } ?: run {
                            mViewDataBinding.clStep2.tvPlayerName.setEditTextValue("")
                            mViewDataBinding.clStep2.tvPlayerAccount.setEditTextValue("")
                        }


                    }
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }
    fun showImageSourceDialog() {
        // The dialog opens only when checkStoragePermission returns true.
        if(checkStoragePermission()){
            val options = arrayOf<CharSequence>(
                getString(R.string.from_gallery),
                getString(R.string.cancel))

            val builder =  AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogCustom)).apply {
                setTitle(getString(R.string.upload_photo))
                setItems(options) { _, item ->
                    when (item) {
                        0 -> {
                            val intent = Intent()
                            intent.type = "image/*"
                            intent.action = Intent.ACTION_GET_CONTENT
                            // The chosen image comes back through onActivityResult with this
                            // requestCode.
                            startActivityForResult(intent, requestCode)
                        }
                        1 -> {
                            // Uri.EMPTY counts as no image in uploadPhotoIfValid, so cancelling
                            // blocks upload until a new image is picked.
                            selectedImageUri = Uri.EMPTY
                            mViewDataBinding.clStep2.uploadPhotoPreview.setImageBitmap(null)
                        }
                    }
                }
            }
            builder.show()
        }
    }

    /**
     * The view model is only touched when the amount changes: entering 500 and then 500 again
     * clears the bonus detail once.
     */
    fun setDepositAmount(amount: Int?) {
        if(depositAmount != amount){
            Log.d(TAG, "$amount")
            mViewModel.bonusDetail.value = null
            mViewModel.totalCredit.value = amount
        }
        depositAmount = amount
    }
    fun setBonus(amount: Int?){
        // The first bonus, arriving while bonus is still null, is only stored; a later different
        // value clears the bonus detail.
        if(bonus != null && bonus != amount){
            mViewModel.bonusDetail.value = null
        }
        bonus = amount
    }
    fun setPayViewModel(viewModel: PayViewModel) {
        payViewModel = viewModel
    }
    fun setMinimumAmount(amount: Int?) {
    }
    fun setMaximumAmount(amount: Int?) {
    }

    /**
     * Moving to step 3 and then publishing the log lets the step-3 view show this transaction.
     */
    fun showTransactionLog(transactionLog: TransationLog) {
        setStep(3)
        mViewModel.transactionLog.value = transactionLog

    }
    fun setStep(step : Int) {
        mViewModel.selectedType.value = step
    }
    fun uploadPhotoIfValid() {
        // Upload needs valid inputs, a picked image, and a compressed file under 10 MB; a 12 MB
        // file or a null photoFile both end in the image error toast.
        if(validateInputs()){
            if (selectedImageUri == null || selectedImageUri == Uri.EMPTY) {
                context?.let { it.showToast(getString(R.string.hint_upload_image)) }
            } else {
                photoFile?.takeIf { toMegabytes(it.length()) < 10 }?.apply {
                    mViewModel.uploadShipFile(this)
                } ?: run {
                    context?.let { it.showToast(getString(R.string.hint_upload_image_error)) }
                }
            }
        }
    }
    override fun validate() {
        uploadPhotoIfValid()
    }

    fun submitDeposit(imgUrl: String){
        // The inputs are checked again because the fields can be edited while the upload is
        // running.
        if(!validateInputs()){
            return
        }
        // Without a selected receiving bank nothing is submitted and no message is shown.
        selectedBank?.let {
            // The text set by onTimePicked is turned into a timestamp here.
            val pickedDateTime = TimeUtil.parseTimestamp(mViewDataBinding.clStep2.tvDepositTime.text.toString())
            val amount = mViewDataBinding.clStep2.etDepositAmonut.text.toString()
                .toIntOrNull()

            val acn = mViewDataBinding.clStep2.tvPlayerAccount.text.toString()
            val holderName = mViewDataBinding.clStep2.tvPlayerName.text.toString()

            // amount can only be null if the field changed after validation, since validateInputs
            // already required a number.
            val data = transactionBean(
                amount,
                acn,
                playerBankCode,
                holderName,
                pickedDateTime,
                imgUrl,
                it.accountNumber,
                it.bankName ,
                "DEPOSIT",
                "pt"
            )
            mViewModel.submitManual2(data)
            // The deposit is reported right after the submit call, not after a pay result arrives.
            paymentDialog?.reportDeposit("bank")
        }

    }

    override fun submit(){
        // Step 1 reads its own amount field; every other step reads the step-2 field.
        val amount = if (mViewModel.selectedType.value == 1) {
            mViewDataBinding.clStep1.etDepositAmonut
        } else {
            mViewDataBinding.clStep2.etDepositAmonut
        }
        if (amountValidator.validator(amount)) {
            amount.text.toString().toIntOrNull()?.let{
                // Only an amount that passes the current range validator requests an expected
                // bonus.
                mViewModel.loadExpectedBonus("pt", it)
            }

        }else{
            print("")
        }
    }
    override fun dismiss() {
        paymentDialog?.parentFragmentManager?.let{
            // The picker gets this fragment as its TimePickerListener, so the picked value comes
            // back through onTimePicked.
            DateTimePickerFragment(this).showSafely(it)
        }

    }
    override fun onTimePicked(dateTime : String){
        print("pickedDateTime " + dateTime)
        // Replacing the "Time" placeholder here is what lets validateInputs pass its time check.
        mViewDataBinding.clStep2.tvDepositTime.text = dateTime
    }

    override fun onBack() {
        // Going back returns to step 2.
        setStep(2)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with another request code, or a cancelled pick, are ignored.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            try {
                    // If no data is returned, the !! throws before anything changes and the catch
                    // only prints the stack trace.
                    selectedImageUri = data?.data!!
                    // Clearing photoFile first means a new upload cannot use the previous image
                    // while compression runs.
                    photoFile = null
                    compressImage()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    override fun showLoading() {
        // Here the showLoading callback opens the image source dialog.
        showImageSourceDialog()
    }

    override fun getLayoutId(): Int = R.layout.fragment_manualpay
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

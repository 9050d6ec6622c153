/*
 * Backs the manual deposit screen. Each load, upload or submit hands a repository call the
 * LiveData it should fill, so the screen observes paymentDetails, bankData, shipUploadResult,
 * bonusDetail and payResult instead of reading return values. The navigation methods only forward
 * to whichever navigator is attached. The bank title is built once, in init.
 */
package com.torbedex.app.module.payment.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.module.payment.view.ManualPayNavigator
import com.torbedex.jetthailibrary.base.BaseViewModelNavigator
import com.torbedex.jetthailibrary.ibrahimsn.util.noteArgument
import com.torbedex.jetthailibrary.model.Bank
import com.torbedex.jetthailibrary.model.BankData
import com.torbedex.jetthailibrary.model.BonusData
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.model.TransationLog
import com.torbedex.jetthailibrary.model.TransferData
import com.torbedex.jetthailibrary.model.payResult
import com.torbedex.jetthailibrary.model.transactionBean
import com.torbedex.jetthailibrary.network.repository.PaymentRepository
import com.th1games.tyboi.R
import java.io.File

class ManualPayViewModel  (application: Application) : BaseViewModelNavigator<PaymentRepository, ManualPayNavigator>(application){

    val paymentDetails = MutableLiveData<List<PaymentDetail>>()
    val payResult = MutableLiveData<payResult>()
    val shipUploadResult = MutableLiveData<String>()
    val bankData = MutableLiveData<BankData>()
    /**
     * Starts at 1, so observers get a type before the user picks one.
     */
    val selectedType = MutableLiveData<Int>(1)


    /**
     * Reads the lazily created mTotalCredit below, and the first read creates that LiveData.
     */
    val totalCredit get() = mTotalCredit

    /**
     * Forwards to the navigator's submit, and the ?. makes this do nothing while no navigator is
     * attached; the other navigation methods behave the same way.
     */
    fun goBack(){
        navigator?.submit()
    }

    fun showDialog() {
        navigator?.onBack()
    }


    fun openTransfer() {
        navigator?.dismiss()
    }

    fun closeScreen() {
        navigator?.validate()
    }

    fun openDetail() {
        navigator?.showLoading()
    }

    fun uploadShipFile(file: File) {
        mRepository.uploadShip(file,shipUploadResult)
    }

    fun loadBank(){
        mRepository.getBank("pt",bankData)
    }
    fun loadPaymentDetail(){
        mRepository.getPaymentDetail("DEPOSIT",paymentDetails)
    }

    /**
     * The bean is sent as it is, with the receipt address that the upload returned. The outcome
     * arrives in payResult.
     */
    fun submitManual2(bean: transactionBean){
        mRepository.submitManual(bean,payResult)
    }

    private val bankTitle = MutableLiveData<String>()
    fun getBankTitle(): MutableLiveData<String> {
    return bankTitle
  }

    val bonusDetail by lazy { MutableLiveData<BonusData>() }
    val currentBank get() = mCurrentBank
    /**
     * Null data and data whose hasAmount is not true both give false, so a missing bonus reads as
     * no bonus.
     */
    fun hasBonusAmount(bonusDetail: BonusData?) = bonusDetail?.hasAmount()==true
    private val mCurrentBank by lazy { MutableLiveData<Bank>() }
    private val transationLog by lazy { MutableLiveData<TransationLog>() }
    val transactionLog: MutableLiveData<TransationLog> get() {
        return transationLog
    }
    /**
     * The amount goes over as text with the fixed "DEPOSIT" kind, e.g. 500 becomes
     * TransferData("500", "DEPOSIT"); the answer is sent to bonusDetail.
     */
    fun loadExpectedBonus(type: String, amount: Int) {
        val transferData = TransferData(amount.toString(), "DEPOSIT")
        mRepository.getExpectedBonus(type, transferData, bonusDetail)
    }

    private val mTotalCredit by lazy { MutableLiveData<Int>() }

    init {

        // When there is no index activity yet, the title stays unset; otherwise the resource's
        // format placeholder is filled with the activity's noteArgument value.
        BaseApplication.instance.indexActivity?.let {
            getBankTitle().value =  String.format(it.getString(R.string.manualpay_infomation),it.noteArgument())
        }
    }

}

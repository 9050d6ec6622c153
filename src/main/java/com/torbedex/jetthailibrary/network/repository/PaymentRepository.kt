/*
 * Wraps the payment endpoints of the inherited apiService and delivers each result into a LiveData
 * that the caller supplies. Most methods build a JsonObject body, either from single properties or
 * by turning a model into JSON with Gson and parsing it back. Each request runs on the io
 * scheduler and is observed on the main thread. Results go through a BaseObserver that also
 * receives the shared loadState. The upload and bank methods subclass BaseObserver to handle the
 * response themselves.
 */
package com.torbedex.jetthailibrary.network.repository

import android.webkit.MimeTypeMap

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.model.BankAccount
import com.torbedex.jetthailibrary.model.BankBean
import com.torbedex.jetthailibrary.model.BankData
import com.torbedex.jetthailibrary.model.BankItem
import com.torbedex.jetthailibrary.model.BaseResultBean
import com.torbedex.jetthailibrary.model.BonusData
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.ErrorResultBean
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.model.PaymentInfo
import com.torbedex.jetthailibrary.model.TransferData
import com.torbedex.jetthailibrary.model.depositBase
import com.torbedex.jetthailibrary.model.history
import com.torbedex.jetthailibrary.model.loadCardBean
import com.torbedex.jetthailibrary.model.payResult
import com.torbedex.jetthailibrary.model.transactionBean
import com.torbedex.jetthailibrary.model.withdrawBean
import com.torbedex.jetthailibrary.model.withdrawResult
import com.torbedex.jetthailibrary.observer.BaseObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

/**
 * loadState is passed to every observer this class creates, so all requests made through one
 * instance report into the same LiveData.
 */
class PaymentRepository(val loadState: MutableLiveData<State>) : ApiRepository() {

     fun getHistory(liveData: MutableLiveData<List<history>>) {
        val jsonObject = JsonObject()
        // The request always sends returnDays as 20; callers have no parameter to change it.
        jsonObject.addProperty("returnDays", 20)
        apiService.GetHistory(jsonObject)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData,loadState,this));
    }

    fun getBankList(method:String,liveData: MutableLiveData<List<BankBean>>) {

        apiService.GetBankList(method)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData,loadState,this));
    }
    fun getPaymentInfo( liveData: MutableLiveData<PaymentInfo>) {

        apiService.GetPaymentInfo()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData,loadState,this));
    }

    fun setting(bonus:Int,liveData: MutableLiveData<PaymentInfo>) {
        var jsonObject = JsonObject()
        jsonObject.addProperty("bonus",bonus)
        apiService.Setting(jsonObject)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData,loadState,this));



    }

    fun submitManual(bean:transactionBean,liveData: MutableLiveData<payResult>)
    {
        // Serialising the bean and parsing it back gives a JsonObject that holds the bean's fields
        // under Gson's default names. bean.method then picks the deposit route.
        val jsonObject = JsonParser().parse(Gson().toJson(bean)).asJsonObject
        apiService.DepositTransaction(bean.method,jsonObject)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData,loadState,this));

    }

    /**
     * The raw Response is handed to liveData unread, so the caller has to read and close the body.
     */
    fun makeTransaction(paymentMethod: String, data: TransferData, liveData: MutableLiveData<Response<ResponseBody>>) {
        val jsonObject = JsonParser().parse(Gson().toJson(data)).asJsonObject
        apiService.MakeTransaction(paymentMethod, jsonObject)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this));

    }

    /**
     * For a path such as /x/slip.png the extension is png and the result is image/png. An unknown
     * extension gives null.
     */
    fun getMimeType(file: File): String?
    {
        var extension:String?=null

        // getFileExtensionFromUrl returns an empty string rather than null when it finds no
        // extension, so the null check below seldom decides the result.
        extension = MimeTypeMap.getFileExtensionFromUrl(file.path)

        var mimeType: String? = null

        if(extension !=null)
        {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

        }
        return mimeType
    }
    fun uploadShip(file: File,liveData: MutableLiveData<String>) {
        val requestFile = RequestBody.create(
            MediaType.parse(getMimeType(file).toString()),
            file
        )
        // The server receives the file under the form field slip, with the file's own name as the
        // filename.
        val body = MultipartBody.Part.createFormData("slip", file.name, requestFile)
        apiService.UploadShip(body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: BaseObserver<Response<ResponseBody>>(null, loadState=loadState,repository = this) {

                override fun onFailed(bean: ErrorBean?) {
                    super.onFailed(bean)
                    // Setting null lets observers of liveData see that the upload ended in
                    // failure.
                    liveData.value=null
                }

                override fun onNext(response: Response<ResponseBody>) {
                    if (response != null) {
                        // string() consumes the body stream, so the text is kept once in body and
                        // reused below.
                        var body =
                            response.body()?.string()

                        // A missing or empty success body is treated as an error, and the error
                        // body is parsed instead. If the error body is null, Gson returns null,
                        // the let block is skipped and no state is posted.
                        if (body.isNullOrEmpty()) {
                            var errorBody = response.errorBody()?.string()
                            val errBody = Gson().fromJson<ErrorResultBean>(errorBody, ErrorResultBean::class.java)
                            errBody?.let {errorBean ->
                                if(errorBean.isBackLogin())
                                    // isBackLogin decides between LOGOUT and ERROR. Both states
                                    // carry errorBean.error as their message.
                                    loadState?.postValue(State(StateType.LOGOUT,"error",errorBean.error))
                                else
                                    loadState?.postValue(State(StateType.ERROR,"error",errorBean.error)) }
                        } else {
                            // The success body reaches the caller as unparsed text.
                            liveData.value = body.toString()
                        }
                    }
            }
            });

    }

    /**
     * This uses the same DepositTransaction endpoint as submitManual and depositLoadCard; only the
     * bean type and its method differ.
     */
    fun depositThirdPay(bean: depositBase, liveData: MutableLiveData<payResult>) {
        val jsonObject = JsonParser().parse(Gson().toJson(bean)).asJsonObject
        apiService.DepositTransaction(bean.method,jsonObject)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData,loadState,this));
    }

    fun depositLoadCard(bean: loadCardBean, liveData: MutableLiveData<payResult>) {
        val jsonObject = JsonParser().parse(Gson().toJson(bean)).asJsonObject
        apiService.DepositTransaction(bean.method,jsonObject)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData,loadState,this));
    }
    /**
     * Withdrawals go to their own endpoint, again routed by bean.method.
     */
    fun withdrawTransaction(bean: withdrawBean, liveData: MutableLiveData<withdrawResult>) {
        val jsonObject = JsonParser().parse(Gson().toJson(bean)).asJsonObject
        apiService.WithdrawTransaction(bean.method,jsonObject)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData,loadState,this));
    }
    /**
     * The body has the same TransferData shape as in makeTransaction, but the reply is parsed as
     * BonusData.
     */
    fun getExpectedBonus(paymentMethod: String, data: TransferData, liveData: MutableLiveData<BonusData>) {
        val jsonObject = JsonParser().parse(Gson().toJson(data)).asJsonObject
        apiService.Expected(paymentMethod, jsonObject)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData,loadState,this));
    }

    fun updatePaymentInfo(bean: BankAccount, liveData: MutableLiveData<BaseResultBean>) {

        val jsonObject = JsonParser().parse(Gson().toJson(bean)).asJsonObject
        apiService.UpdatePaymentInfo(jsonObject)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData,loadState,this));

    }

    /**
     * transferType is sent as the only property of the request body.
     */
    fun getPaymentDetail(transferType:String, liveData: MutableLiveData<List<PaymentDetail>>) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("transferType",transferType)
        apiService.GetPaymentDetail(jsonObject)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData,loadState,this));
    }
    // Merges the account's own bank info with the bank list of the given method
fun getBank(method:String, liveData: MutableLiveData<BankData>) {

    // zip emits only after both requests have returned. An error from either one ends the stream,
    // and no BankData is produced.
    Observable.zip(apiService.GetPaymentInfo(),apiService.GetBankList(method), BiFunction<PaymentInfo, List<BankBean>, BankData> { paymentInfo, banklistBean ->
        val bank=ArrayList<BankItem>()
        // The account's own banks come first, then the listed banks, and duplicates are kept. One
        // bankInfo entry and three list entries give four items, with the account's entry first.
        paymentInfo.bankInfo.forEach { info->bank.add(BankItem(info.bankDisplayName,info.bankCode)) }
        banklistBean.forEach { bean->bank.add(BankItem(bean.shortName,bean.bankCode)) }

        // BankData also keeps the unmerged bankInfo, so callers can tell the account's banks apart
        // from the merged list.
        return@BiFunction BankData(bank,paymentInfo.bankInfo)
    })
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : BaseObserver<BankData>(null, loadState=loadState,repository = this)
        {

            override fun onNext(it: BankData) {
                liveData.value=it
                System.out.print("onNext")
            }
            // Unlike the upload observer, failure leaves liveData unchanged; only the inherited
            // handling and a console print run.
            override fun onFailed(bean: ErrorBean?) {
                super.onFailed(bean)
                System.out.print("onFailed ${bean?.message}")
            }

        })

}
}

/*
 * Holds a promo code typed into a text field and sends it through the repository. The code is only
 * captured when the keyboard's Done action fires, which also sets promoCodeEnable. sendPromoCode
 * reads that captured value, so later edits are not sent until Done is pressed again.
 */
package com.torbedex.app.module.promocode.viewModel

import android.app.Application
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.utils.ToastUtils
import com.torbedex.jetthailibrary.base.BaseViewModelNavigator
import com.torbedex.jetthailibrary.network.repository.ActivityRepository

class PromoCodeModel(application: Application) : BaseViewModelNavigator<ActivityRepository, Any>(application) {
    val mResultData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val promoCodeEnable: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    private var promoCode = ""

    fun onEditorAction(v: View, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if(v is TextView) {
                print("promoCode::${v.text}")
                promoCode = v.text.toString()
            }
            promoCodeEnable.value = promoCode.isNotEmpty()
        }
        // Returning false leaves the event unconsumed, so the keyboard still handles Done itself.
        return false
    }

    fun sendPromoCode() {
        if(promoCode.isEmpty()) {
            ToastUtils.showToast("Error")
            return
        }
        mRepository.sentPromoCode(promoCode,mResultData)
    }

}

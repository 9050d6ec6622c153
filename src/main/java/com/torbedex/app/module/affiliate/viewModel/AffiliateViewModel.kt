/*
 * Connects the affiliate screen to the repository through two LiveData. loadAffiliate has the
 * repository fill affiliateLiveData with the user's own code data. updateAffiliate sends a
 * friend's code and has the repository post its result into affiliateListLiveData, which the
 * fragment observes.
 */
package com.torbedex.app.module.affiliate.viewModel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.common.state.UserInfo
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.AffiliateData
import com.torbedex.jetthailibrary.network.repository.AffiliateRepository

class AffiliateViewModel(application: Application) : BaseViewModel<AffiliateRepository>(application) {


    val affiliateLiveData = MutableLiveData<AffiliateData>()
    val affiliateListLiveData = MutableLiveData<List<AffiliateData>>()

    init {
        // getInstance is called only for its side effect, and its result is discarded.
        UserInfo.getInstance()
    }

    val inputName = ObservableField("")

    // 请求邀请信息
    fun loadAffiliate() {
        mRepository.getAffiliate(affiliateLiveData)
    }


    // 提交好友邀请码
    fun updateAffiliate(name: String) {
        mRepository.updateAffiliate(name,affiliateListLiveData)
    }
}

package com.torbedex.app.module.mailbox.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.common.state.UserInfo
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.MailData
import com.torbedex.jetthailibrary.model.MailTypeData
import com.torbedex.jetthailibrary.network.repository.InboxRepository

class MailViewModel(application: Application) : BaseViewModel<InboxRepository>(application) {
    init {
        UserInfo.getInstance()
    }
    
    // LiveData for mail types
    val mailTypes = MutableLiveData<ListBaseData<MailTypeData>>()
    
    // LiveData for mail list
    val mailList = MutableLiveData<ListBaseData<MailData>>()
    
    // LiveData for the result of a message update
    val updatedMail = MutableLiveData<MailData>()
    
    /**
     * Update message
     */
    fun updateMessage(groupId: String) {
        // Returns nothing; the result is delivered through updatedMail, so observe it before
        // calling.
        mRepository.UpdateMessage(groupId, updatedMail)
    }
    
    /**
     * Load mail list
     */
    fun loadMailList(type: String) {
        // The values 100 and 0 are fixed, so every call for a given type makes the same request;
        // nothing here asks for further entries.
        mRepository.getMessageList(type, 100, 0, mailList)
    }
    
    /**
     * Load mail types
     */
    fun loadMailTypes() {
        // The type list likewise arrives only through mailTypes.
        mRepository.getTypeList(mailTypes)
    }
}

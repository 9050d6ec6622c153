/*
 * Mail inbox calls. Where the endpoint needs a body, each method builds a small Gson JsonObject as
 * the request body. Each method subscribes at once and delivers the reply to the given LiveData
 * through a BaseObserver with its default flags and the shared loadState.
 */
package com.torbedex.jetthailibrary.network.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.MailData
import com.torbedex.jetthailibrary.model.MailTypeData
import com.torbedex.jetthailibrary.observer.BaseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InboxRepository(val loadState: MutableLiveData<State>) :ApiRepository() {
    /**
     * limit and page are added as JSON numbers and type as a string. For example, type "1", limit
     * 20 and page 2 give {"type":"1","limit":20,"page":2}.
     */
    fun getMessageList(type:String,limit:Int, page:Int, liveData: MutableLiveData<ListBaseData<MailData>>) {
        val jsonObject = com.google.gson.JsonObject()
        jsonObject.addProperty("type", type)
        jsonObject.addProperty("limit", limit)
        jsonObject.addProperty("page", page)
        // debug text, built but not logged
        val logMessage = "💚jsonObject $jsonObject"
        apiService.GetMessageList(jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData, loadState, this))
    }
    /**
     * Sends only groupId; the reply uses the same paged list type as getMessageList.
     */
    fun getMessage(groupId:String, liveData: MutableLiveData<ListBaseData<MailData>>) {
        val jsonObject = com.google.gson.JsonObject()
        jsonObject.addProperty("groupId", groupId)
        val logMessage = "💚jsonObject $jsonObject"
        apiService.GetMessage(jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData, loadState, this))
    }
    /**
     * isRead is hard-wired to true, so this call can only mark the whole group as read, never
     * unread.
     */
    fun UpdateMessage(groupId:String, liveData: MutableLiveData<MailData>) {
        val jsonObject = com.google.gson.JsonObject()
        jsonObject.addProperty("groupId", groupId)
        jsonObject.addProperty("isRead", true)
        val logMessage = "💚jsonObject $jsonObject"
        apiService.UpdateMessage(jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData, loadState, this))
    }
    fun getTypeList( liveData: MutableLiveData<ListBaseData<MailTypeData>>) {
        apiService.GetMessageTypes().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData, loadState, this))
    }
}

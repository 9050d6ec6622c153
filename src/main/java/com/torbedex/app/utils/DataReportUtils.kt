/*
 * Sends analytics events to Firebase Analytics, with load errors also going to the backend log API
 * and web-page tags going to OneSignal. Most report methods build an EventLog from the current
 * UserInfo, turn its fields into a Bundle and pass it to logEvent, the one call into Firebase,
 * which catches and prints any failure. initialize must run first, because mFirebaseAnalytics is
 * lateinit. Shared state is a map of running timing traces and a list of flow step ids that
 * reportFlowSteps summarises.
 */
package com.torbedex.app.utils

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.common.utils.DateUtils
import com.torbedex.app.http.APIHandler
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.EventLog
import com.torbedex.jetthailibrary.model.EventType
import com.torbedex.jetthailibrary.model.LocationType
import java.util.Date
import org.json.JSONObject

object DataReportUtils {
    /**
     * startDate and endDate are only stored and read back through their accessors; valueDate is
     * the base for the elapsed seconds in reportEvent.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    private var valueDate: Date? = null

    /**
     * Start times of the running traces, by type; traceStop reports the time since.
     */
    private val traces = HashMap<PerformanceType, Long>()

    /**
     * getFlowSteps hands out this live list, so callers add steps to it directly; nothing here
     * clears it.
     */
    private var flowSteps: MutableList<String> = mutableListOf()

    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    fun reportFlowSteps() {
        val eventLog = EventLog(
            UserInfo.getInstance().uidSite, UserInfo.getInstance().level
        )
        eventLog.location = LocationType.lobby.name
        //Gộp flowSteps theo id
        val dataJson = JSONObject()
        // Repeated ids are counted. For example, [a, b, a] gives {"a":2,"b":1}.
        flowSteps.distinct().forEach { item ->
            val count = flowSteps.count { it == item }
            dataJson.put(item, count)
        }
        // length() is read before "step" is added, so it counts distinct ids: 2 in the example
        // above.
        dataJson.put("step", dataJson.length())
        eventLog.value = "$dataJson"
        sendEvent(EventType.frontend_flow, eventLog)
    }

    fun initialize(application: Application?) {
        try {
            // A null application throws at !!. The error is caught and printed, and
            // mFirebaseAnalytics stays uninitialised.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(application!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getResourceName(view: View): String {
        // Views without an id give an empty string instead of a resource lookup that would throw.
        return if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
    }

    fun reportGameClick(log: EventLog) {
        val params = bundleOf(
            "location" to log.location,
            "provider" to log.provider,
            "game_id" to log.gameId,
            "game_name" to log.gameName,
            "activity_no" to log.activity_no,
            "UID_SITE" to log.UID_SITE,
            "account_level" to log.account_level
        )
        logEvent(EventType.game_click.name, params)
    }

    fun reportEvent(type: EventType) {
        val eventLog = EventLog(
            UserInfo.getInstance().uidSite, UserInfo.getInstance().level
        )
        // value is the number of seconds since the date last passed to setValueDate, as
        // DateUtils.secondsSince computes it.
        eventLog.value = DateUtils.secondsSince(valueDate)
        sendEvent(type, eventLog)
    }

    fun reportUserProperties() {
        val eventLog = EventLog(
            UserInfo.getInstance().uidSite,
            UserInfo.getInstance().level
        )
        // Unlike logEvent, this call is not guarded, so it throws if initialize has not succeeded.
        mFirebaseAnalytics.setUserProperty("UID_SITE", eventLog.UID_SITE)
        mFirebaseAnalytics.setUserProperty("account_level", eventLog.account_level.toString())
    }

    fun reportLoadError(failingUrl: String, description: String, provider: String) {
        val params = bundleOf(
            "failingUrl" to failingUrl,
            "description" to description,
            "provider" to provider
        )
        logEvent(EventType.game_load_error.name, params)
        // The same error goes both to Firebase and to the backend through APIHandler.
        APIHandler.sendLog(failingUrl, description, provider)
    }

    /**
     * A load error a screen's view model reported: its code and message go to Firebase.
     */
    fun logLoadError(error: ErrorBean) {
        logEvent("load_error", bundleOf("code" to error.code, "message" to error.message))
    }

    fun traceStart(type: PerformanceType) {
        traces[type] = System.currentTimeMillis()
    }

    /**
     * Reports the milliseconds since traceStart of the same type, once; without a start it does
     * nothing.
     */
    fun traceStop(type: PerformanceType) {
        val start = traces.remove(type) ?: return
        logEvent(type.name, bundleOf("duration" to System.currentTimeMillis() - start))
    }

    fun logEvent(eventName: String, data: Array<LogEventData>) {
        // Each LogEventData becomes a key-value pair so that the entries can be spread into
        // bundleOf.
        logEvent(eventName, bundleOf(*data.map { it.key to it.value }.toTypedArray()))
    }

    /**
     * An event pushed by the web page: "event" is its name, the other keys its parameters.
     */
    fun logJsonEvent(json: JSONObject) {
        val bundle = Bundle()
        // Every value is stored as a string, whatever its JSON type, and the "event" key is
        // skipped because it names the event. For example, {"event":"buy","amount":5} logs buy
        // with amount "5".
        json.keys().forEach { key ->
            if (key != "event") bundle.putString(key, json.opt(key)?.toString())
        }
        logEvent(json.optString("event"), bundle)
    }

    /**
     * Tags sent by the web page go to OneSignal.
     */
    fun sendTags(json: JSONObject) {
        OneSignal.sendTags(json)
    }

    @SuppressLint("InvalidAnalyticsParam")
    fun logEvent(eventName: String?, params: Bundle?) {
        // A null bundle becomes an empty one. A null name fails at !! and is caught like an
        // uninitialised mFirebaseAnalytics, so the event is only printed and dropped.
        val bundle = params ?: Bundle()
        try {
            mFirebaseAnalytics.logEvent(eventName!!, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendEvent(even: EventType, log: EventLog) {
        // The event is named after the EventType constant, and all seven EventLog fields go in,
        // whether set or not.
        val params = bundleOf(
            "location" to log.location,
            "activity_no" to log.activity_no,
            "UID_SITE" to log.UID_SITE,
            "template" to log.template,
            "account_level" to log.account_level,
            "deposit_channel" to log.deposit_channel,
            "value" to log.value
        )
        logEvent(even.name, params)
    }

    fun getStartDate(): Date? {
        return startDate
    }

    fun setStartDate(date: Date?) {
        startDate = date
    }

    fun getEndDate(): Date? {
        return endDate
    }

    fun setEndDate(date: Date?) {
        endDate = date
    }

    fun setValueDate(date: Date?) {
        valueDate = date
    }

    fun getFlowSteps(): MutableList<String> {
        return flowSteps
    }
}

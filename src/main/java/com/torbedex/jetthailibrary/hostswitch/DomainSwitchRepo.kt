/*
 * Measures how fast each of a set of hosts answers a health request and reports the quickest one
 * through a callback. checkAllHost sends one request per host on the IO scheduler, zips the
 * answers into a map of host name to round-trip milliseconds for responses with status 200, and on
 * the main thread hands it to selectFastestHost, which calls checkCallBack. startUpdate schedules
 * checkAllHost for currentHost through PollingUtil, and stopUpdate removes that task. currentHost
 * must be set before startUpdate, or nothing is scheduled.
 */
package com.torbedex.jetthailibrary.hostswitch

import android.os.Handler

import com.torbedex.jetthailibrary.model.DomainHost
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.HostHealth
import com.torbedex.jetthailibrary.utils.PollingUtil

import com.torbedex.jetthailibrary.JetthaiLibrary
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object DomainSwitchRepo {
    /**
     * The no-argument Handler binds to the looper of the thread that first touches this object, so
     * that thread must have a Looper.
     */
    private val handler = Handler()
    private val pollingUtil = PollingUtil(handler)
    /**
     * While true, further startUpdate calls do nothing until stopUpdate resets it.
     */
    private var polling = false
    private var pollingTask: Runnable? = null
    var currentHost: DomainHost? = null
    /**
     * Receives every result; while null, results are dropped.
     */
    var checkCallBack :HostCheckCallBack ?= null
    interface HostCheckCallBack{
        fun onHostSelected(bestHost: String, shouldRestartPolling: Boolean)
        fun onFailure(error: ErrorBean?, shouldRestartPolling: Boolean)
    }
    // Its own client: the health checks carry no token and must reach each host unchanged.
    val hostApiService: HostApiService by lazy {
        Retrofit.Builder().baseUrl(JetthaiLibrary.frontendApiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(HostApiService::class.java)
    }

    fun checkAllHost(
        domainHost: DomainHost, shouldRestartPolling: Boolean
    ){
        val calls = mutableListOf<Observable<Any>>()
        domainHost.host.forEach {
            val ts = System.currentTimeMillis()
            // onErrorReturnItem(Unit) turns a failed call into a non-Response item, so zip still
            // gets one item per host. An empty host list gives zip nothing to combine, and no map
            // is emitted.
            calls.add(
                hostApiService.checkHealth("$it/health",ts)
                    .map<Any> { response -> response }
                    .onErrorReturnItem(Unit)
            )
        }
        // zip emits only after every health call returns; a call that ends in an error is
        // skipped so the other hosts can still be selected.
        Observable.zip(calls){
            val map = mutableMapOf<String,Long>()
            it.forEach {
                if (it is Response<*>) {
                    val domain = it.raw().request().url().toString() + " HOST -> " + (it.raw().receivedResponseAtMillis() - it.raw().sentRequestAtMillis())
                    // Check if the response is successful
                    if (it.code() == 200) {
                        // Keys are host names only, so two URLs on the same host collapse to the
                        // last one.
                        val host = it.raw().request().url().host()
                        // OkHttp timestamps give the round trip; for example, sent at 1000 and
                        // received at 1180 gives 180.
                        val time  = it.raw().receivedResponseAtMillis() - it.raw().sentRequestAtMillis()
                        map[host] = time
                    }
                }

            }
            map
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ClRxSubscribe<Map<String,Long>>(){
                override fun handleResult(result: Map<String, Long>) {
                    selectFastestHost(result,shouldRestartPolling)
                }

                override fun notifyFailure(bean: ErrorBean?) {
                    super.notifyFailure(bean)
                    checkCallBack?.onFailure(bean,shouldRestartPolling)
                }

            })
    }
    fun selectFastestHost(hostMap: Map<String,Long>, shouldRestartPolling: Boolean){
        // For {a=120, b=85} this picks b; on a tie the first entry in insertion order wins.
        val bestHost = hostMap.minByOrNull { it.value }
        if (bestHost != null){
            checkCallBack?.onHostSelected(bestHost.key,shouldRestartPolling)
        }else{
            // Reached when no host answered with 200.
            checkCallBack?.onFailure(ErrorBean(),shouldRestartPolling)
        }
    }
    fun startUpdate() {
        if (currentHost != null && !polling) {
            // Clears any earlier task before it is replaced.
            pollingUtil.removeAll(pollingTask)
            // The task keeps this reference, so later changes to currentHost don't reach a running
            // task.
            val backup = currentHost
            pollingTask = Runnable {
                if (backup != null) {
                    val message = "Check Host Size: ${backup.host.size}"
                    checkAllHost(backup,false)
                }
            }
            pollingUtil.startPolling(pollingTask, 60000L, true)
            polling = true
        }
    }

    fun stopUpdate() {
        pollingUtil.removeAll(
            pollingTask
        )
        // Lets the next startUpdate schedule again.
        polling = false
    }




}

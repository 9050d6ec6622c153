package com.torbedex.app.module.payment

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.http.ApiConfig
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.LoginResponse
import com.torbedex.jetthailibrary.network.repository.AccountRepository
import com.torbedex.jetthailibrary.network.repository.ApiRepository
import com.torbedex.stub.GameServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The stand-in server for the payment tests, started in-process once per test JVM (RetrofitFactory
 * keeps the base URL of its first use, so every test class must use the same server), and the
 * demo account logged in.
 */
object PaymentServer {
    /** The server every test class of this JVM shares: it is published under "tyboi.stub.server". */
    fun start(): GameServer = synchronized(System.getProperties()) {
        System.getProperties()["tyboi.stub.server"] as? GameServer
            ?: GameServer(0).apply { start() }.also {
                System.setProperty("tyboi.api.url", it.baseUrl())
                System.getProperties()["tyboi.stub.server"] = it
            }
    }

    /** Logs the demo account in (phone 0912345678 / 123456) and sends its token with every call. */
    fun loginDemo() {
        start()
        JetthaiLibrary.init(ApiConfig.apiBaseUrl, "127.0.0.1", "secret", RuntimeEnvironment.getApplication(), "1.0")
        JetthaiLibrary.extraInfo = ""
        ApiRepository.isLogining = false
        val reply = MutableLiveData<LoginResponse>()
        AccountRepository(MutableLiveData<State>()).login(AccountBean().apply {
            provider = "phone"; countryCode = "84"; phone = "912345678"; password = "123456"
        }, reply)
        JetthaiLibrary.extraInfo = await(reply).token
        ApiRepository.isLogining = false
    }

    /** Runs main-looper work until done() holds (io threads answer meanwhile). */
    fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("no reply within 10 s")
    }

    /** The next value of the live data (it is cleared first). */
    fun <T> await(data: LiveData<T>): T {
        awaitUntil { data.value != null }
        return data.value!!
    }
}

package com.torbedex.jetthailibrary

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.http.ApiConfig
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.hostswitch.DomainSwitchRepo
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.AffiliateData
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.LoginResponse
import com.torbedex.jetthailibrary.network.repository.AccountRepository
import com.torbedex.jetthailibrary.network.repository.AffiliateRepository
import com.torbedex.jetthailibrary.network.repository.ApiRepository
import com.torbedex.jetthailibrary.network.repository.IndexRepository
import com.torbedex.stub.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The repositories against the stand-in game server (in-process, port 0), with the API base URL
 * taken from the tyboi.api.url property as ApiConfig reads it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryServerTest {

    companion object {
        // RetrofitFactory keeps the base URL of its first use, so one server serves every test.
        private val server: GameServer by lazy {
            com.torbedex.app.module.payment.PaymentServer.start()
        }
    }

    private val loadState = MutableLiveData<State>()

    @Before
    fun setUp() {
        server
        JetthaiLibrary.init(ApiConfig.apiBaseUrl, "127.0.0.1", "secret", RuntimeEnvironment.getApplication(), "1.0")
        JetthaiLibrary.extraInfo = ""
        // A successful login keeps this set for 2 s.
        ApiRepository.isLogining = false
    }

    /** Runs main-looper work until done() holds (io threads answer meanwhile). */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("no reply within 10 s")
    }

    /** The first state after LOADING. */
    private fun awaitState(): State {
        awaitUntil { loadState.value.let { it != null && it.code != StateType.LOADING } }
        return loadState.value!!
    }

    @Test
    fun configIsDecodedIntoConfigBeanAndItsHostsChecked() {
        var selected: String? = null
        val wired = DomainSwitchRepo.checkCallBack!!
        DomainSwitchRepo.checkCallBack = object : DomainSwitchRepo.HostCheckCallBack {
            override fun onHostSelected(bestHost: String, shouldRestartPolling: Boolean) {
                selected = bestHost
                wired.onHostSelected(bestHost, shouldRestartPolling)
            }
            override fun onFailure(error: ErrorBean?, shouldRestartPolling: Boolean) {}
        }
        val config = MutableLiveData<ConfigBean>()
        IndexRepository(loadState).getConfig(config)
        assertEquals(StateType.SUCCESS, awaitState().code)
        val bean = config.value!!
        assertEquals(listOf(server.origin()), bean.host)
        assertTrue(bean.hasPhoneMethod() && bean.hasMailbox() && bean.hasPromoCode())
        assertEquals("000000000000000", bean.facebookAppId)
        assertEquals(server.origin() + "/", bean.urls.official)

        // The config's hosts get health-checked; the fastest becomes the requests' host.
        awaitUntil { selected != null }
        assertEquals("127.0.0.1", selected)
        assertEquals("127.0.0.1", JetthaiLibrary.officialUrl)
    }

    @Test
    fun callsWithoutValidTokenAreRefused() {
        // No token: the client itself does not send the call, which fails with the default error.
        AffiliateRepository(loadState).getAffiliate(MutableLiveData<AffiliateData>())
        val local = awaitState()
        assertEquals(StateType.ERROR, local.code)
        assertEquals("Error_999", local.error?.code)

        // An unknown token: the server answers 401 ERR_A101, which ErrorMapCode maps to LOGOUT.
        loadState.value = null
        JetthaiLibrary.extraInfo = "no-such-token"
        AffiliateRepository(loadState).getAffiliate(MutableLiveData<AffiliateData>())
        val refused = awaitState()
        assertEquals(StateType.LOGOUT, refused.code)
        assertEquals("ERR_A101", refused.error?.code)
    }

    @Test
    fun errorReplyReachesLoadStateWithItsErrorBean() {
        val reply = MutableLiveData<LoginResponse>()
        AccountRepository(loadState).login(AccountBean().apply {
            provider = "phone"; countryCode = "84"; phone = "912345678"; password = "wrong"
        }, reply)
        val state = awaitState()
        assertEquals(StateType.ERROR, state.code)
        assertEquals("ERR_A102", state.error?.code)
        assertEquals("Wrong phone number or password.", state.error?.message)
        assertNotNull(state.error?.i18n?.viVN)
    }

    @Test
    fun loginTokenOpensTokenCalls() {
        val reply = MutableLiveData<LoginResponse>()
        AccountRepository(loadState).login(AccountBean().apply {
            provider = "phone"; countryCode = "84"; phone = "912345678"; password = "123456"
        }, reply)
        assertEquals(StateType.SUCCESS, awaitState().code)
        JetthaiLibrary.extraInfo = reply.value!!.token

        loadState.value = null
        val affiliate = MutableLiveData<AffiliateData>()
        AffiliateRepository(loadState).getAffiliate(affiliate)
        assertEquals(StateType.SUCCESS, awaitState().code)
        assertNotNull(affiliate.value)
    }
}

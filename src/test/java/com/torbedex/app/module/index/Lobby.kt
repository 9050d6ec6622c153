package com.torbedex.app.module.index

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import org.robolectric.RuntimeEnvironment
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.manager.DataCallback
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.GameOptionData
import com.torbedex.jetthailibrary.model.LoginResponse
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.network.repository.AccountRepository
import com.torbedex.jetthailibrary.network.repository.ApiRepository
import com.torbedex.stub.GameServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Shared set-up for the lobby tests: one stand-in server per JVM, the demo login, waiting. */
object Lobby {
    const val PHONE = "0912345678"

    /** Started before the first Application is created (the API URL is read at start-up). */
    val server: GameServer by lazy { com.torbedex.app.module.payment.PaymentServer.start() }

    /** Runs main-looper work (advancing the clock by [stepMs] each round) until [cond] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 15000, stepMs: Long = 50, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(20)
        }
    }

    /** Logs in the demo account through the app's own repository and UserInfo, as LoginActivity does. */
    fun login() {
        val app = RuntimeEnvironment.getApplication()
        val account = AccountBean().apply {
            provider = "phone"; phone = PHONE; countryCode = "84"; password = "123456"
        }
        ApiRepository.isLogining = false
        val repo = AccountRepository(MutableLiveData())
        val login = MutableLiveData<LoginResponse>()
        repo.login(account, login)
        waitUntil("login") { login.value != null }
        UserInfo.instance.onLoginSuccess(account, login.value!!.token, app)
        val self = MutableLiveData<UserData>()
        repo.getSelf(self, MutableLiveData())
        waitUntil("self") { self.value != null }
        UserInfo.instance.setUserData(self.value!!)
        GameManagerV2.refresh()
    }

    /** Logs in and opens the lobby; waits for the user's nickname and the game list. */
    fun openLobby(): ActivityController<IndexActivity> {
        server
        // Robolectric's media player needs to be told the sounds' length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        login()
        val controller = Robolectric.buildActivity(IndexActivity::class.java).setup()
        waitUntil("lobby data") { controller.get().mGameFragment.gameAdapter.itemCount > 0 }
        return controller
    }

    /** A game's launch option, as GameManagerV2 gives it to a tap on the game. */
    fun option(code: String): GameOptionData {
        var found: GameOptionData? = null
        GameManagerV2.getGameOption(code, object : DataCallback<GameOptionData> {
            override fun onSuccess(result: GameOptionData) { found = result }
            override fun onFailed(bean: ErrorBean?) {}
        })
        waitUntil("option $code") { found != null }
        return found!!.also { it.gameCode = code }
    }
}

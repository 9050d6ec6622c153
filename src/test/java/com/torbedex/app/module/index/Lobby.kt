package com.torbedex.app.module.index

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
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

/** The tests' one kit: the stand-in server, waiting, the login and the lobby. */
object Lobby {
    const val PHONE = "0912345678"

    /**
     * Started before the first Application is created (ApiConfig reads tyboi.api.url at start-up).
     * One per JVM: RetrofitFactory keeps its first base URL, so the server is published under
     * "tyboi.stub.server" for every sandbox of the JVM.
     */
    val server: GameServer by lazy {
        synchronized(System.getProperties()) {
            System.getProperties()["tyboi.stub.server"] as? GameServer
                ?: GameServer(0).apply { start() }.also {
                    System.setProperty("tyboi.api.url", it.baseUrl())
                    System.getProperties()["tyboi.stub.server"] = it
                }
        }
    }

    /** Runs main-looper work (advancing the clock by [stepMs] each round) until [cond] holds. */
    @JvmOverloads
    fun waitUntil(what: String, timeoutMs: Long = 15000, stepMs: Long = 50, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(20)
        }
    }

    /** Lets about [ms] of real time pass while main-looper work runs (the clock advancing by [stepMs] each round). */
    @JvmStatic @JvmOverloads
    fun idle(ms: Long, stepMs: Long = 50) {
        val end = System.currentTimeMillis() + ms
        waitUntil("$ms ms", stepMs = stepMs) { System.currentTimeMillis() >= end }
    }

    /** The next value of [data], once the call that fills it is sent. */
    fun <T> await(data: LiveData<T>): T {
        waitUntil("reply") { data.value != null }
        return data.value!!
    }

    /** A new phone account (no phone verification yet), registered as the sign-up form does it. */
    fun newUser(): AccountBean {
        val account = AccountBean().apply {
            provider = "phone"; phone = "93" + (1_000_000..9_999_999).random(); countryCode = "84"; password = "123456"
        }
        await(MutableLiveData<UserData>().also { AccountRepository(MutableLiveData()).register(account, it) })
        return account
    }

    private fun demo() = AccountBean().apply { provider = "phone"; phone = PHONE; countryCode = "84"; password = "123456" }

    /** Logs in [account] (the demo one by default) through the app's own repository and UserInfo, as LoginActivity does. */
    @JvmOverloads
    fun login(account: AccountBean = demo()) {
        val app = RuntimeEnvironment.getApplication()
        ApiRepository.isLogining = false
        val repo = AccountRepository(MutableLiveData())
        val login = MutableLiveData<LoginResponse>()
        if (account.provider == "phone") repo.login(account, login) else repo.accountLogin(account, login)
        waitUntil("login") { login.value != null }
        UserInfo.instance.onLoginSuccess(account, login.value!!.token, app)
        val self = MutableLiveData<UserData>()
        repo.getSelf(self, MutableLiveData())
        waitUntil("self") { self.value != null }
        UserInfo.instance.setUserData(self.value!!)
        GameManagerV2.refresh()
    }

    /** Logs in [account] and opens the lobby; waits for the game list. */
    fun openLobby(account: AccountBean = demo()): ActivityController<IndexActivity> {
        server
        // Robolectric's media player needs to be told the sounds' length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        login(account)
        val controller = Robolectric.buildActivity(IndexActivity::class.java).setup()
        waitUntil("lobby data") { controller.get().mGameFragment.gameAdapter.itemCount > 0 }
        return controller
    }

    /** The dialog of type [T] that [activity] shows, if any. */
    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    /** The dialog of type [T] that [activity] shows, once it shows. */
    inline fun <reified T : DialogFragment> awaitDialog(activity: FragmentActivity): T {
        waitUntil("dialog ${T::class.java.simpleName}") { dialog<T>(activity) != null }
        return dialog<T>(activity)!!
    }

    /** A tap; then 2 s pass, so the next tap on a debounced view counts again. */
    fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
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

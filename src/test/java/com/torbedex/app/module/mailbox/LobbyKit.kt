package com.torbedex.app.module.mailbox

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.LoginResponse
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.network.repository.AccountRepository
import com.torbedex.jetthailibrary.network.repository.ApiRepository
import com.torbedex.stub.GameServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration
import kotlin.random.Random

/**
 * Shared set-up of the mail, affiliate and verification tests: the stand-in server, logins made
 * the way LoginActivity makes them (repository call, then UserInfo.onLoginSuccess), and the lobby.
 * Each test logs in a fresh account, so the tests do not depend on each other's server state.
 */
object LobbyKit {
    private val console = StringBuffer()

    /** Started once; the app's ApiConfig reads tyboi.api.url before the Application is created. */
    val server: GameServer by lazy {
        // The stand-in prints the codes it "sends by SMS" on its console, where the tests read them.
        val out = System.out
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { out.write(b); console.append(b.toChar()) }
            override fun write(b: ByteArray, off: Int, len: Int) { out.write(b, off, len); console.append(String(b, off, len)) }
        }, true))
        // One server for every test class of the JVM (RetrofitFactory keeps its first base URL),
        // published under "tyboi.stub.server" as the payment tests publish theirs.
        com.torbedex.app.module.payment.PaymentServer.start()
    }

    /** The last one-time code sent to +84[national]. */
    fun smsCode(national: String): String =
        Regex("\\[SMS] to \\+84$national: code (\\d+)").findAll(console).last().groupValues[1]

    /** Runs main-looper work until [done] holds. */
    fun await(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** One repository call; its reply, or an AssertionError with the error code. */
    fun <T> call(block: (MutableLiveData<State>, MutableLiveData<T>) -> Unit): T {
        val state = MutableLiveData<State>()
        val data = MutableLiveData<T>()
        block(state, data)
        await("reply") { data.value != null || state.value?.code == StateType.ERROR }
        return data.value ?: throw AssertionError("call failed: ${state.value?.error?.code}")
    }

    private fun login(account: AccountBean) {
        ApiRepository.isLogining = false
        val reply = call<LoginResponse> { s, d ->
            if (account.provider == "phone") AccountRepository(s).login(account, d) else AccountRepository(s).accountLogin(account, d)
        }
        UserInfo.getInstance().onLoginSuccess(account, reply.token, BaseApplication.instance)
        // The user data comes with the lobby's GET self; none is left from an earlier test.
        UserInfo.getInstance().setUserData(UserData())
    }

    fun loginPhone(phone: String, password: String = "123456") =
        login(AccountBean().apply { provider = "phone"; countryCode = "84"; this.phone = phone; this.password = password })

    /** A new phone account (verified neither by phone nor affiliate), logged in; its national number. */
    fun newPhoneUser(): String {
        val national = "93" + Random.nextInt(1_000_000, 9_999_999)
        val account = AccountBean().apply { provider = "phone"; countryCode = "84"; phone = national; password = "123456" }
        call<UserData> { s, d -> AccountRepository(s).register(account, d) }
        loginPhone(national)
        return national
    }

    /** A new Facebook account: it has no phone yet. */
    fun newFacebookUser() = login(AccountBean().apply {
        provider = "facebook"; id = "fb" + Random.nextInt(1_000_000, 9_999_999); accessToken = "token"; name = "Fb Tester"
    })

    /** The lobby, with the user's data loaded. */
    fun lobby(): IndexActivity {
        // the lobby's music: Robolectric's MediaPlayer needs to know the clip
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        await("user data") { UserInfo.getInstance().getUserData().uid_site.isNotEmpty() }
        return activity
    }

    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    /** A tap; then 2 s pass, so the next tap on a debounced view counts again. */
    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}

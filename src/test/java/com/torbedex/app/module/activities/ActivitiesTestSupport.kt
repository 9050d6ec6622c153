package com.torbedex.app.module.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.th1games.tyboi.R
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.app.module.index.viewModel.IndexViewModel
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.LoginResponse
import com.torbedex.jetthailibrary.network.repository.AccountRepository
import com.torbedex.jetthailibrary.network.repository.ApiRepository
import com.torbedex.jetthailibrary.network.repository.IndexRepository
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Shared pieces of the activity/reward/shop/leaderboard tests: one stand-in server per JVM (the API
 * base URL is read once, when ApiConfig loads), a login as the app makes it, the lobby, and a
 * main-looper wait.
 */
object ActTest {
    const val DEMO_PHONE = "0912345678"
    const val FRIEND_PHONE = "0987654321"

    /** The one stand-in server of the test JVM, shared with the other test kits (PaymentServer). */
    fun startServer() {
        com.torbedex.app.module.payment.PaymentServer.start()
    }

    /** Runs main-looper work (replies arrive on io threads meanwhile) until [done] holds. */
    fun idleUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Logs in with phone and password the way the login screen does: POST login, then the token and account are kept. */
    fun login(phone: String = DEMO_PHONE) {
        // The lobby plays its music; Robolectric's media player needs to know the clips' length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ApiRepository.isLogining = false
        JetthaiLibrary.extraInfo = ""
        val account = AccountBean().apply {
            provider = "phone"; countryCode = "84"; this.phone = phone; password = "123456"
        }
        val reply = MutableLiveData<LoginResponse>()
        AccountRepository(MutableLiveData<State>()).login(account, reply)
        idleUntil("login") { reply.value != null }
        UserInfo.getInstance().onLoginSuccess(account, reply.value!!.token, RuntimeEnvironment.getApplication())
        // The login keeps further calls waiting for 2 s; the lobby starts after that.
        ApiRepository.isLogining = false
        val config = IndexViewModel.configLiveData
        config.value = null
        IndexRepository(MutableLiveData<State>()).getConfig(config)
        idleUntil("config") { config.value != null }
    }

    /** Opens the lobby (IndexActivity) and waits until its user data and activity list are in. */
    fun openLobby(): IndexActivity {
        val lobby = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        idleUntil("lobby data") {
            UserInfo.getInstance().userData.uid_site.isNotEmpty() &&
                    !com.torbedex.app.module.index.view.activityListLiveData.value.isNullOrEmpty()
        }
        // The lobby's start flow may open the new-member mission on its own; the tests start from a bare lobby.
        val end = System.currentTimeMillis() + 1_500
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        lobby.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
        shadowOf(Looper.getMainLooper()).idle()
        return lobby
    }

    inline fun <reified T : DialogFragment> awaitDialog(fm: FragmentManager): T {
        var found: T? = null
        idleUntil("dialog ${T::class.java.simpleName}") {
            found = fm.fragments.filterIsInstance<T>().firstOrNull { it.isAdded && it.view != null }
            found != null
        }
        return found!!
    }

    fun pager(dialog: ActivitiesDialog): ViewPager = dialog.requireView().findViewById(R.id.viewpager)

    /** The page fragment of the selected tab, once it is laid out. */
    inline fun <reified T : Fragment> awaitPage(dialog: ActivitiesDialog): T {
        var page: Fragment? = null
        try {
            idleUntil("page ${T::class.java.simpleName}") {
                val pager = dialog.view?.findViewById<ViewPager>(R.id.viewpager)
                page = (pager?.adapter as? FragmentPagerAdapter)?.getItem(pager.currentItem)
                page is T && page!!.view != null
            }
        } catch (e: AssertionError) {
            val pager = dialog.view?.findViewById<ViewPager>(R.id.viewpager)
            throw AssertionError("${e.message}: tab ${pager?.currentItem} of ${dialog.getActivityList().map { it.activityType }} is $page (view ${page?.view})")
        }
        return page as T
    }

    fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

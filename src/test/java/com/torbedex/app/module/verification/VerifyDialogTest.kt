package com.torbedex.app.module.verification

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.mukesh.OtpView
import com.th1games.tyboi.R
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.app.module.index.view.checkVerified
import com.torbedex.app.module.index.view.userDataLiveData
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.module.verification.view.BindPhoneFragment
import com.torbedex.app.module.verification.view.TimeOutFragment
import com.torbedex.app.module.verification.view.VerificationFragment
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.network.repository.AccountRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** VerifyDialog from the lobby's gated actions, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class VerifyDialogTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Lobby.server }
    }

    private fun page(lobby: IndexActivity, tag: Verify): Fragment? =
        Lobby.dialog<VerifyDialog>(lobby)?.childFragmentManager?.findFragmentByTag(tag.name)?.takeIf { it.view != null }

    private fun self(): UserData = Lobby.await(MutableLiveData<UserData>().also { AccountRepository(MutableLiveData()).getSelf(it, MutableLiveData()) })

    /** A user without a phone taps deposit: the phone page; a short number is refused, a valid one saved, the code page follows. */
    @Test
    fun bindPhone() {
        // a Facebook account has no phone yet
        val lobby = Lobby.openLobby(AccountBean().apply {
            provider = "facebook"; id = "fb" + (1_000_000..9_999_999).random(); accessToken = "token"; name = "Fb Tester"
        }).get()
        Lobby.tap(lobby.findViewById(R.id.menu_deposit))
        Lobby.waitUntil("phone page") { page(lobby, Verify.phone) is BindPhoneFragment }
        val root = page(lobby, Verify.phone)!!.requireView()
        val input = root.findViewById<EditText>(R.id.editText)
        assertEquals("+84 ", input.text.toString())

        input.append("9123")
        Lobby.tap(root.findViewById(R.id.btnVerify))
        assertEquals("", self().phone) // refused: nothing sent

        val national = "93" + (1_000_000..9_999_999).random()
        input.setText("+84 $national")
        Lobby.tap(root.findViewById(R.id.btnVerify))
        Lobby.waitUntil("phone saved") { self().phone == "0$national" }
        // The dialog closes; 2 s later the lobby finds the phone unverified and opens the code page.
        Lobby.waitUntil("code page") { page(lobby, Verify.otpCode) is VerificationFragment }
    }

    /** The code is sent, a wrong one fails, resend gives a new one, the right one verifies and closes the dialog. */
    @Test
    fun verifyByCode() {
        val user = Lobby.newUser()
        val national = user.phone
        val lobby = Lobby.openLobby(user).get()
        Lobby.tap(lobby.findViewById(R.id.menu_deposit))
        Lobby.waitUntil("code page") { page(lobby, Verify.otpCode) is VerificationFragment }
        val fragment = page(lobby, Verify.otpCode) as VerificationFragment
        val root = fragment.requireView()
        Lobby.waitUntil("code sent") { fragment.verificationBean != null }
        val first = Lobby.server.lastOtpCode()
        assertEquals("+0$national", root.findViewById<TextView>(R.id.tvPhone).text.toString())

        val otp = root.findViewById<OtpView>(R.id.otpView)
        otp.setText(if (first == "000000") "111111" else "000000")
        Lobby.tap(root.findViewById(R.id.btnConfirm))
        Lobby.waitUntil("error") { fragment.viewModel.loadState.value?.code == StateType.ERROR }
        assertEquals("ERR_V101", fragment.viewModel.loadState.value!!.error!!.code)
        assertEquals(0, self().verification_status)

        // Resend opens once the countdown is under 240 s; it asks for a new code (POST reset).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val requestId = fragment.verificationBean!!.requestId
        Lobby.tap(root.findViewById(R.id.btnResend))
        Lobby.waitUntil("new code") { fragment.verificationBean!!.requestId != requestId }
        otp.setText(Lobby.server.lastOtpCode())
        Lobby.tap(root.findViewById(R.id.btnConfirm))
        Lobby.waitUntil("dialog closed") { Lobby.dialog<VerifyDialog>(lobby) == null }
        assertEquals(1, self().verification_status)
    }

    /** The dialog opens on a gated action only for an unverified user: phone page without a phone, code page with one. */
    @Test
    fun whenTheDialogOpens() {
        val lobby = Lobby.openLobby().get()
        assertTrue(lobby.checkVerified())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(Lobby.dialog<VerifyDialog>(lobby))

        val verified = UserInfo.getInstance().getUserData()
        // The lobby publishes its user data in UserInfo and userDataLiveData alike.
        verified.copy(verification_status = 0).let { UserInfo.getInstance().setUserData(it); userDataLiveData.value = it }
        assertFalse(lobby.checkVerified())
        Lobby.waitUntil("code page") { page(lobby, Verify.otpCode) is VerificationFragment }
        Lobby.dialog<VerifyDialog>(lobby)!!.dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()

        verified.copy(verification_status = 0, phone = "").let { UserInfo.getInstance().setUserData(it); userDataLiveData.value = it }
        assertFalse(lobby.checkVerified())
        Lobby.waitUntil("phone page") { page(lobby, Verify.phone) is BindPhoneFragment }
    }

    /** When the countdown ends the time-out page shows, and its resend goes back to the code page. */
    @Test
    fun countdownEndShowsTimeOut() {
        val lobby = Lobby.openLobby(Lobby.newUser()).get()
        Lobby.tap(lobby.findViewById(R.id.menu_deposit))
        Lobby.waitUntil("code sent") { (page(lobby, Verify.otpCode) as? VerificationFragment)?.verificationBean != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300))
        Lobby.waitUntil("time-out page") { page(lobby, Verify.timeout) is TimeOutFragment }
        Lobby.tap(page(lobby, Verify.timeout)!!.requireView().findViewById(R.id.btnResend))
        Lobby.waitUntil("code page again") { page(lobby, Verify.otpCode) is VerificationFragment }
    }
}

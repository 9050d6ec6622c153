package com.torbedex.app.module.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.facebook.internal.NativeProtocol
import com.th1games.tyboi.R
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.module.activities.ActTest.awaitPage
import com.torbedex.app.module.activities.ActTest.click
import com.torbedex.app.module.activities.view.ActivityBaseFragment
import com.torbedex.app.module.activities.view.ActivityBaseGameFragment
import com.torbedex.app.module.activities.view.ActivityShareFragment
import com.torbedex.app.module.activities.view.PromoCodeFragment
import com.torbedex.app.module.activities.view.RewardDataFragment
import com.torbedex.app.module.activities.view.SignInFragment
import com.torbedex.app.module.activities.view.TimeBombFragment
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.app.module.index.viewModel.IndexViewModel
import com.torbedex.app.module.view.NoticeDialog
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.RewardData
import com.torbedex.jetthailibrary.network.repository.ActivityRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.ZoneId

/** The activities, each run from the lobby's mission dialog against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
class ActivitiesFlowTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() { Lobby.server }
    }

    private lateinit var lobby: IndexActivity

    @Before
    fun setUp() {
        lobby = ActTest.bareLobby()
    }

    /** Replies still on their way land while this test's lobby is up, not in the next test's set-up (where they measured stale views). */
    @After
    fun settle() {
        Lobby.idle(500)
    }

    private fun open(type: ActivityType? = null): ActivitiesDialog {
        val dialog = ActivitiesDialog(lobby, type)
        dialog.showSafely(lobby.supportFragmentManager)
        Lobby.waitUntil("mission dialog") { dialog.view != null }
        Lobby.waitUntil("tabs") { ActTest.pager(dialog).adapter != null }
        return dialog
    }

    private fun confirm(page: androidx.fragment.app.Fragment) = click(page.requireView().findViewById<Button>(R.id.btnConfirm))

    private fun rewards(): List<RewardData> {
        val list = MutableLiveData<ListBaseData<RewardData>>()
        ActivityRepository(MutableLiveData<State>()).getRewards(list)
        Lobby.waitUntil("reward list") { list.value != null }
        return list.value!!.data ?: emptyList()
    }

    @Test
    fun browseTabs() {
        click(lobby.findViewById(R.id.menu_mission))
        val dialog = Lobby.awaitDialog<ActivitiesDialog>(lobby)
        Lobby.waitUntil("tabs") { ActTest.pager(dialog).adapter != null }
        val types = dialog.getActivityList().map { it.activityType }
        // The server's leaderboard (2) and diamond shop (91) are not mission tabs; promo code and reward list close the row.
        assertFalse(types.contains(2) || types.contains(91))
        assertEquals(listOf(ActivityType.PROMOCODE.value, ActivityType.REWARD.value), types.takeLast(2))
        assertEquals(types.size, ActTest.pager(dialog).adapter!!.count)
        // Each page shows its own detail; the info box shows the description of the selected tab.
        val signIn = types.indexOf(ActivityType.SIGNIN.value)
        ActTest.pager(dialog).currentItem = signIn
        awaitPage<SignInFragment>(dialog).let { page -> Lobby.waitUntil("sign-in detail") { page.activityDetail != null } }
        click(dialog.requireView().findViewById(R.id.missionInfo))
        assertEquals(dialog.getActivityList()[signIn].descrip, dialog.requireView().findViewById<TextView>(R.id.tvInfo).text.toString())
    }

    @Test
    fun dailySignInClaim() {
        val page = awaitPage<SignInFragment>(open(ActivityType.SIGNIN))
        Lobby.waitUntil("sign-in detail") { page.activityDetail != null }
        assertEquals(2, page.activityDetail!!.receiveStatus)
        val award = intArrayOf(1, 2, 3, 5, 8, 10, 20)[LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh")).dayOfWeek.value - 1]
        val button = page.requireView().findViewById<Button>(R.id.btnConfirm)
        assertEquals(award.toString(), button.text.toString())
        confirm(page)
        Lobby.waitUntil("claim") { page.mViewModel.rewardResult.value?.data != null }
        assertEquals(award, page.mViewModel.rewardResult.value!!.data!!.award)
        // Claimed: the dialog closes after the claim animation; opened again, the detail says received.
        Lobby.waitUntil("dialog closed") { !page.isAdded }
        val again = awaitPage<SignInFragment>(open(ActivityType.SIGNIN))
        Lobby.waitUntil("claimed detail") { again.mViewModel.activityDetail2.value?.data?.receiveStatus == 1 }
        val claimed = again.requireView().findViewById<Button>(R.id.btnConfirm)
        assertEquals(lobby.getString(R.string.received), claimed.text.toString())
        assertFalse(claimed.isEnabled)
    }

    @Test
    fun claimFromRewardListWithCashNotice() {
        // A cash reward with a withdrawal multiple: the promo code WELCOME gives 20 with multiple 1.
        val promo = MutableLiveData<Any>()
        ActivityRepository(MutableLiveData<State>()).sentPromoCode("WELCOME", promo)
        Lobby.waitUntil("promo") { promo.value != null }
        val page = awaitPage<RewardDataFragment>(open(ActivityType.REWARD))
        Lobby.waitUntil("rewards") { !page.rewardList.isNullOrEmpty() }
        val rv = page.requireView().findViewById<RecyclerView>(R.id.rvData)
        fun tap(reward: RewardData) {
            val row = page.rewardList!!.indexOf(reward)
            rv.scrollToPosition(row); shadowOf(android.os.Looper.getMainLooper()).idle()
            click(rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.rewardItem))
        }
        // Cash without a multiple: claimed at once.
        val plain = page.rewardList!!.first { it.isAvailable && it.rewardType == "CASH" && it.withdrawalMultiple == 0 }
        tap(plain)
        Lobby.waitUntil("plain claim") { rewards().first { it.receiveNo == plain.receiveNo }.receiveStatus == 1 }
        // Cash with a multiple: the notice comes first and the claim follows its confirm.
        Lobby.waitUntil("list reload") { page.rewardList!!.none { it.receiveNo == plain.receiveNo && it.isAvailable } }
        val cash = page.rewardList!!.first { it.isAvailable && it.rewardType == "CASH" && it.withdrawalMultiple > 0 }
        tap(cash)
        val notice = Lobby.awaitDialog<NoticeDialog>(lobby)
        assertTrue(notice.requireView().findViewById<TextView>(R.id.tvMessage).text.contains("${cash.withdrawalMultiple}"))
        assertEquals(0, rewards().first { it.receiveNo == cash.receiveNo }.receiveStatus)
        click(notice.requireView().findViewById(R.id.btnConfirm))
        Lobby.waitUntil("cash claim") { rewards().first { it.receiveNo == cash.receiveNo }.receiveStatus == 1 }
    }

    @Test
    fun promoCodeGoodUnknownEmpty() {
        val dialog = open(ActivityType.PROMOCODE)
        val page = awaitPage<PromoCodeFragment>(dialog)
        val input = find<EditText>(page.requireView())
        val send = find<Button>(page.requireView())
        // Empty: nothing is sent.
        click(send)
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
        assertNull(page.mViewModel.mResultData.value)
        // Unknown: the server's error reaches the page's load state and no reward list opens.
        input.setText("NOPE"); input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        click(send)
        Lobby.waitUntil("error") { page.mViewModel.loadState.value?.code == StateType.ERROR }
        assertEquals("ERR_R102", page.mViewModel.loadState.value!!.error?.code)
        assertTrue(dialog.isAdded)
        // Good: the mission dialog gives way to the reward list.
        input.setText("DIAMOND100"); input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        click(send)
        Lobby.waitUntil("reward list dialog") { lobby.supportFragmentManager.findFragmentByTag("reward") is ActivitiesDialog }
        assertTrue(rewards().any { it.isAvailable && it.rewardType == "POINTS" && it.amount == 100 && it.activityNo == "PROMO" })
    }

    @Test
    fun shareForAnAward() {
        val dialog = open(ActivityType.SHARE)
        val page = awaitPage<ActivityShareFragment>(dialog)
        Lobby.waitUntil("share detail") { page.mViewModel.activityDetail2.value?.data != null }
        assertTrue(page.requireView().findViewById<Button>(R.id.btnConfirm).text.contains("10"))
        // The login screen sets the app id from the config; the SDK also wants a client token.
        FacebookSdk.setApplicationId(IndexViewModel.configLiveData.value!!.facebookAppId!!)
        FacebookSdk.setClientToken("stub")
        // The manifest declares INTERNET; Robolectric grants no permission by itself.
        shadowOf(lobby.application).grantPermissions(android.Manifest.permission.INTERNET)
        FacebookSdk.sdkInitialize(lobby.applicationContext)
        confirm(page)
        // The share dialog went out as an activity for result; its result comes back as the SDK's activity sends it.
        val started = shadowOf(lobby).nextStartedActivityForResult
        val result = NativeProtocol.createProtocolResultIntent(started.intent, Bundle(), null)
        shadowOf(lobby).receiveResult(started.intent, Activity.RESULT_OK, result)
        Lobby.waitUntil("award") { page.mViewModel.awardsResult.value != null }
        assertEquals(10, page.mViewModel.awardsResult.value!!.data!!.award)
        Lobby.waitUntil("reward list dialog") { lobby.supportFragmentManager.findFragmentByTag("reward") is ActivitiesDialog }
    }

    @Test
    fun betMissionsOpenTheGame() {
        val dialog = open(ActivityType.SPECIFYBETS)
        val page = awaitPage<ActivityBaseGameFragment>(dialog)
        val rv = page.requireView().findViewById<RecyclerView>(R.id.rvData)
        Lobby.waitUntil("games") { rv.adapter!!.itemCount == 2 }
        assertEquals(0, page.mViewModel.activityDetail2.value!!.data!!.receiveStatus)
        // The event runs 30 days from the server's start (today).
        val dm = java.time.format.DateTimeFormatter.ofPattern("dd/MM")
        assertEquals("Event time: ${LocalDate.now().format(dm)}-${LocalDate.now().plusDays(30).format(dm)}", page.mViewModel.activityTime.value)
        // Status 0 shows the games with their progress and the play button.
        assertTrue(rv.isShown && rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.gameProgressText).text.contains("/"))
        val play = page.requireView().findViewById<Button>(R.id.btnConfirm)
        assertTrue(play.isShown && play.text == lobby.getString(R.string.playNow))
        // Status 0: confirm opens the first game not yet achieved and the dialog closes.
        confirm(page)
        Lobby.waitUntil("game opened") { !dialog.isAdded }
    }

    @Test
    fun timeBombGoesToDeposit() {
        val dialog = open(ActivityType.TIME_BOMB)
        val page = awaitPage<TimeBombFragment>(dialog)
        Lobby.waitUntil("detail") { page.activityDetail != null }
        // Confirm goes to the deposit dialog (the countdown and its figures: ActivityRulesTest).
        confirm(page)
        Lobby.waitUntil("deposit") { lobby.supportFragmentManager.fragments.any { it.javaClass.simpleName == "PaymentDialog" } }
        assertFalse(dialog.isAdded)
    }

    @Test
    fun otherActivityConfirm() {
        // Deposit bonus: its banner, then confirm to deposit.
        val dialog = open(ActivityType.DEPOSIT)
        val page = awaitPage<ActivityBaseFragment>(dialog)
        assertEquals(ActivityType.DEPOSIT, page.activityType)
        confirm(page)
        Lobby.waitUntil("deposit") { lobby.supportFragmentManager.fragments.any { it.javaClass.simpleName == "PaymentDialog" } }
        // Invite friends: confirm opens the affiliate dialog.
        val invite = open(ActivityType.INVITE_FRIENDS)
        val invitePage = awaitPage<ActivityBaseFragment>(invite)
        Lobby.waitUntil("invite page") { invitePage.activityType == ActivityType.INVITE_FRIENDS }
        confirm(invitePage)
        Lobby.waitUntil("affiliate") { lobby.supportFragmentManager.fragments.any { it.javaClass.simpleName == "CustomSmallDialog" } }
    }

    private inline fun <reified T : View> find(root: View): T = ActTest.find(root, T::class.java)!!
}

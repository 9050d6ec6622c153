/*
 * Drives the activities dialog and its pages inside a Robolectric lobby. Instead of waiting for
 * server replies, it pushes hand-built data into their LiveData and checks what the views then
 * show. Each test opens an ActivitiesDialog for one activity type, waits for the page of that
 * type, then sets values on the dialog's or page's view model and reads back buttons, texts and
 * dialogs. The class hook starts the shared stub server before any lobby exists, and setUp builds
 * a new lobby for every test.
 */
package com.torbedex.app.module.activities

import android.widget.Button
import android.widget.TextView
import com.google.gson.Gson
import com.th1games.tyboi.R
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.module.activities.ActTest.awaitPage
import com.torbedex.app.module.activities.view.RewardDataFragment
import com.torbedex.app.module.activities.view.SignInFragment
import com.torbedex.app.module.activities.view.SignInStatus
import com.torbedex.app.module.activities.view.TimeBombFragment
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.app.module.view.NoticeDialog
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.ActivityDetailData
import com.torbedex.jetthailibrary.model.BaseData
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.RewardData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The rules the activities rest on, fed with local data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
class ActivityRulesTest {

    /**
     * Touching Lobby.server runs its lazy start once per JVM, which publishes the server's URL in
     * tyboi.api.url before this class's first Application is created.
     */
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

    /**
     * Waits until the dialog has a view and its pager has an adapter, because the tests read tabs
     * and pages right after; either wait throws once Lobby.waitUntil's timeout passes.
     */
    private fun open(type: ActivityType): ActivitiesDialog {
        val dialog = ActivitiesDialog(lobby, type)
        dialog.showSafely(lobby.supportFragmentManager)
        Lobby.waitUntil("mission dialog") { dialog.view != null }
        Lobby.waitUntil("tabs") { ActTest.pager(dialog).adapter != null }
        return dialog
    }

    /**
     * Wraps a JSON fixture in the BaseData envelope that activityDetail2 holds; Gson does not set
     * keys that the JSON leaves out.
     */
    private fun detail(json: String): BaseData<ActivityDetailData> =
        BaseData<ActivityDetailData>().apply { data = Gson().fromJson(json, ActivityDetailData::class.java) }

    @Test
    fun onlyVisibleTypesBecomeTabsInTheirOrder() {
        val dialog = open(ActivityType.REWARD)
        val list = ListBaseData<ActivityData>()
        // Seven types go in. The expected list drops 2 and 91, adds a 100 that the input lacks,
        // orders the rest ascending and keeps 99 last, so getActivityList does more than sort.
        list.data = listOf(16, 2, 91, 1, 60001, 7, 99).map { ActivityData(it, "t$it") }
        dialog.viewModel.activityData.value = list
        // Drains the main looper so any work the observer queued has run before the list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 7, 16, 60001, 100, 99), dialog.getActivityList().map { it.activityType })
    }

    @Test
    fun signInStateFollowsReceiveStatus() {
        val page = awaitPage<SignInFragment>(open(ActivityType.SIGNIN))
        Lobby.waitUntil("detail") { page.activityDetail != null }
        val button = page.requireView().findViewById<Button>(R.id.btnConfirm)
        // Only receiveStatus changes between the three pushes: 0 shows the play label; 2 shows
        // "3", which the fixture holds both as dayOfTheWeek and as the third award; 1 shows the
        // received label on a disabled button.
        val base = """"awards":[1,2,3,5,8,10,20],"dayOfTheWeek":3,"target":50.0,"turnover":30.0,"achieve":false"""
        page.mViewModel.activityDetail2.value = detail("{$base,\"receiveStatus\":0}")
        assertEquals(lobby.getString(R.string.playNow), button.text.toString())
        page.mViewModel.activityDetail2.value = detail("{$base,\"receiveStatus\":2}")
        assertEquals("3", button.text.toString())
        page.mViewModel.activityDetail2.value = detail("{$base,\"receiveStatus\":1}")
        assertEquals(lobby.getString(R.string.received), button.text.toString())
        assertFalse(button.isEnabled)
        // 30 of 50 is 60 %: the diamond steps down to the 50 image.
        assertEquals(SignInStatus.rate50, SignInStatus.fromRate(page.activityDetail!!.process))
    }

    @Test
    fun onlyCashWithAMultipleNeedsTheNotice() {
        val page = awaitPage<RewardDataFragment>(open(ActivityType.REWARD))
        // The rewards differ only in rewardType and withdrawalMultiple: position 0 is POINTS with
        // multiple 4, 1 is CASH with 0, and 2 is CASH with 3.
        fun reward(type: String, multiple: Int) = Gson().fromJson(
            """{"amount":5,"receiveStatus":0,"receiveTime":"","remark":"","rewardName":"","rewardType":"$type","withdrawalMultiple":$multiple,"activityNo":"X","receiveNo":-1}""",
            RewardData::class.java)
        page.rewardList = listOf(reward("POINTS", 4), reward("CASH", 0), reward("CASH", 3))
        val fm = lobby.supportFragmentManager
        page.onItemClick(page.requireView(), 0)
        page.onItemClick(page.requireView(), 1)
        // After the first two taps and a looper drain, no NoticeDialog may be on the lobby's
        // fragment manager, because neither a POINTS reward nor a CASH reward with multiple 0
        // triggers it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(fm.fragments.firstOrNull { it is NoticeDialog })
        page.onItemClick(page.requireView(), 2)
        val notice = Lobby.awaitDialog<NoticeDialog>(lobby)
        // The notice text has to carry the tapped reward's withdrawal multiple, 3.
        assertTrue(notice.requireView().findViewById<TextView>(R.id.tvMessage).text.contains("3"))
    }

    @Test
    fun timeBombCountsDownToTheDeadline() {
        val page = awaitPage<TimeBombFragment>(open(ActivityType.TIME_BOMB))
        Lobby.waitUntil("detail") { page.activityDetail != null }
        // The deadline is in epoch seconds, 2 h 5 min 30 s (7530 s) ahead; after 1.5 s of looper
        // time about 7528 s remain, which still reads 02 hours and 05 minutes.
        val deadline = System.currentTimeMillis() / 1000 + 2 * 3600 + 5 * 60 + 30
        page.mViewModel.activityDetail2.value =
            detail("""{"deadline":"$deadline","minimumDeposit":200.0,"rewardPercentage":12.5}""")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val view = page.requireView()
        assertEquals("02", view.findViewById<TextView>(R.id.tvHour).text.toString())
        assertEquals("05", view.findViewById<TextView>(R.id.tvMinute).text.toString())
        assertEquals("200", view.findViewById<TextView>(R.id.tvMinimumDeposit).text.toString())
        assertEquals("12.5%", view.findViewById<TextView>(R.id.tvRewardPercentage).text.toString())
        // A deadline in the past ends at once at zero; ten million is shown in full.
        page.mViewModel.activityDetail2.value = detail("""{"deadline":"${deadline - 86400}","minimumDeposit":10000000.0}""")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("00", view.findViewById<TextView>(R.id.tvSecond).text.toString())
        assertEquals("10000000", view.findViewById<TextView>(R.id.tvMinimumDeposit).text.toString())
        assertNotNull(page.activityDetail)
    }
}

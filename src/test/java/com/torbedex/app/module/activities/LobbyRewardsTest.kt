/*
 * Checks reward claims made from the lobby against the server's own reward list, which it reads
 * through ActivityRepository rather than the UI. setUp gives each test a new lobby. rewards()
 * fetches the list anew on every call, so a check after a claim sees the server's current state.
 */
package com.torbedex.app.module.activities

import androidx.lifecycle.MutableLiveData
import com.th1games.tyboi.R
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.module.activities.ActTest.click
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.RewardData
import com.torbedex.jetthailibrary.network.repository.ActivityRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rewards taken straight from the lobby: the diamond button and the new-member bonus. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
class LobbyRewardsTest {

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
     * A separate State LiveData takes the repository's load state; a reply with null data counts
     * as an empty list.
     */
    private fun rewards(): List<RewardData> {
        val list = MutableLiveData<ListBaseData<RewardData>>()
        ActivityRepository(MutableLiveData<State>()).getRewards(list)
        Lobby.waitUntil("reward list") { list.value != null }
        return list.value!!.data ?: emptyList()
    }

    @Test
    fun diamondRewardFromTheLobbyButton() {
        Lobby.waitUntil("lobby rewards") { lobby.mViewModel.rewardsLiveData.value != null }
        // The reward is remembered by receiveNo so it can be found again in the list fetched after
        // the claim, where 1 is expected as its receiveStatus.
        val points = rewards().last { it.isAvailable && it.rewardType == "POINTS" }
        click(lobby.findViewById(R.id.menu_diamond))
        Lobby.waitUntil("claim") { lobby.mViewModel.rewardResultLiveData.value?.data != null }
        assertEquals("POINTS", lobby.mViewModel.rewardResultLiveData.value!!.data!!.type)
        assertEquals(1, rewards().first { it.receiveNo == points.receiveNo }.receiveStatus)
    }

    @Test
    fun newMemberBonusAfterVerification() {
        lobby.navigateHome()
        // Every poll calls rewards(), which sends a new request and waits for its reply inside
        // this wait.
        Lobby.waitUntil("new member reward") { rewards().any { it.activityType == 7 && it.receiveStatus == 1 } }
        assertTrue(rewards().first { it.activityType == 7 }.amount == 50)
    }
}

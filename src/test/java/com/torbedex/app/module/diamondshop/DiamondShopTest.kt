/*
 * Opens the diamond shop for the last diamond-shop activity in activityListLiveData, buys the
 * first item and then confirms. Before tapping, the test waits until the adapter count and the
 * laid-out children are both 3, because getChildAt(0) needs a bound row. It then expects points to
 * drop by exactly 100 and the diamond counter to show the rest through unitFormat. Confirm must
 * open the ActivitiesDialog tagged reward while the shop is removed.
 */
package com.torbedex.app.module.diamondshop

import androidx.recyclerview.widget.RecyclerView
import com.th1games.tyboi.R
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.module.activities.ActTest
import com.torbedex.app.module.activities.ActTest.click
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.index.view.activityListLiveData
import com.torbedex.app.utils.widget.IconTextView2
import com.torbedex.jetthailibrary.ext.unitFormat
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Diamonds for an award, then collect: the counter shows what is left and the reward list opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
class DiamondShopTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() { Lobby.server }
    }

    @Test
    fun exchangeThenCollect() {
        val lobby = ActTest.bareLobby()
        val shop = activityListLiveData.value!!.last { it.activityType == ActivityType.DIAMOND_SHOP.value }
        val dialog = DiamondShopDialog(shop)
        dialog.showSafely(lobby.supportFragmentManager)
        Lobby.waitUntil("shop") { dialog.view != null }
        val rv = dialog.requireView().findViewById<RecyclerView>(R.id.rvData)
        Lobby.waitUntil("shop items") { rv.adapter?.itemCount == 3 && rv.childCount == 3 }
        val before = points
        // The first item: 10 for 100 diamonds.
        click(rv.getChildAt(0).findViewById(R.id.btAmount))
        Lobby.waitUntil("exchange") { points == before - 100 }
        // The counter is an IconTextView2, so ActTest.find locates its inner TextView before the
        // text is compared.
        assertEquals((before - 100).toString().unitFormat(), ActTest.find(dialog.requireView().findViewById<IconTextView2>(R.id.tvDiamond), android.widget.TextView::class.java)!!.text.toString())
        click(dialog.requireView().findViewById(R.id.btConfirm))
        Lobby.waitUntil("reward list") { lobby.supportFragmentManager.findFragmentByTag("reward") is ActivitiesDialog }
        Lobby.waitUntil("shop closed") { !dialog.isAdded }
    }
}

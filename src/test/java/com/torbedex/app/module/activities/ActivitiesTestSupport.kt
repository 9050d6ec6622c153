package com.torbedex.app.module.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.th1games.tyboi.R
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.module.index.view.IndexActivity
import org.robolectric.Shadows.shadowOf

/**
 * The activity/reward/shop/leaderboard tests' lookups, on the kit's server, login and wait ([Lobby]).
 */
object ActTest {
    /** The lobby with its activity list in and the start flow's pop-ups closed: the tests start from a bare lobby. */
    fun bareLobby(): IndexActivity {
        val lobby = Lobby.openLobby().get()
        Lobby.waitUntil("activity list") { !com.torbedex.app.module.index.view.activityListLiveData.value.isNullOrEmpty() }
        // The lobby's start flow may open the new-member mission on its own.
        Lobby.idle(1_500)
        lobby.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
        shadowOf(Looper.getMainLooper()).idle()
        return lobby
    }

    fun pager(dialog: ActivitiesDialog): ViewPager = dialog.requireView().findViewById(R.id.viewpager)

    /** The page fragment of the selected tab, once it is laid out. */
    inline fun <reified T : Fragment> awaitPage(dialog: ActivitiesDialog): T {
        var page: Fragment? = null
        Lobby.waitUntil("page ${T::class.java.simpleName}") {
            val pager = dialog.view?.findViewById<ViewPager>(R.id.viewpager)
            page = (pager?.adapter as? FragmentPagerAdapter)?.getItem(pager.currentItem)
            page is T && page!!.view != null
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

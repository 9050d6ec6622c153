/*
 * Shows a large dialog of four minigame buttons that hands each click to the hosting
 * IndexActivity. All four buttons use debounced listeners that call onMinigameButtonClick. That
 * method picks a branch by view id and, for diamond and mission, calls the activity's clickAction
 * with one of the activity's own menu views. For share, it passes the clicked button instead. The
 * dialog expects an IndexActivity host, since the cast fails for any other activity.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.app.module.index.view.clickAction

class MinigameDialogFragment : BasicDialogFragment() {

    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.dialog_minigame
    }

    override fun getDialogSize(): Size {
        return Size.large
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onContentViewReady(view: View) {
        val rlDialog: RelativeLayout = view.findViewById(R.id.rl_dialog)
        addCloseButton(rlDialog)

        // Each listener passes the clicked button itself, so onMinigameButtonClick depends only on
        // the view's id to tell the four apart.
        val btnMission: Button = view.findViewById(R.id.bt_mission)
        btnMission.setDebouncedClickListener {
            onMinigameButtonClick(it)
        }

        val bt_diamond: Button = view.findViewById(R.id.bt_diamond)
        bt_diamond.setDebouncedClickListener {
            onMinigameButtonClick(it)
        }
        val bt_shared: Button = view.findViewById(R.id.bt_share)
        bt_shared.setDebouncedClickListener {
            onMinigameButtonClick(it)
        }
        val bt_wheel: Button = view.findViewById(R.id.bt_wheel)
        bt_wheel.setDebouncedClickListener {
            onMinigameButtonClick(it)
        }
    }

    /**
     * Picks a branch by the clicked view's id. A null view or an id not listed here matches
     * nothing and does nothing. Mission, diamond and share open what the lobby's menu_mission,
     * menu_diamond and menu-panel bt_share open; the wheel has nothing to open and prints its name.
     */
    fun onMinigameButtonClick(view:View?) {
        when (view?.id) {

            // requireActivity throws if the fragment is not attached, and the cast throws if the
            // host is not an IndexActivity. findViewById then looks up the menu view in the
            // activity's layout, not in this dialog.
            com.th1games.tyboi.R.id.bt_diamond -> {
                (requireActivity() as IndexActivity).run { clickAction(findViewById(com.th1games.tyboi.R.id.menu_diamond)) }
            }
            com.th1games.tyboi.R.id.bt_mission -> {
                (requireActivity() as IndexActivity).run { clickAction(findViewById(com.th1games.tyboi.R.id.menu_mission)) }
            }
            com.th1games.tyboi.R.id.bt_wheel -> {
                println("bt_wheel")
            }
            // Here the dialog's own bt_share button is passed, so clickAction gets a view whose id
            // is bt_share rather than an activity menu view.
            com.th1games.tyboi.R.id.bt_share -> {
                (requireActivity() as IndexActivity).clickAction(view)
            }


        }

    }
}

/*
 * Shows a large leaderboard dialog with a close button and a title, and embeds a
 * LeaderBoardFragment that receives the activity list passed to the constructor.
 */
package com.torbedex.app.module.leaderboard

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.state.UserInfo
import com.torbedex.jetthailibrary.model.ActivityData

/**
 * activities may be null; it is handed to the fragment unchanged, and a null or empty list makes
 * the fragment show its empty state.
 */
class LeaderBoardDialog(private val activities: List<ActivityData>? = null) : BasicDialogFragment() {
    init {
        UserInfo.getInstance().userData
    }

    /**
     * Lazy, so the fragment is created only once the dialog's content is being set up.
     */
    private val leaderBoardFragment by lazy { LeaderBoardFragment() }

    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.dialog_common_big
    }

    override fun getDialogSize(): Size {
        return Size.large
    }

    private fun onContentViewReady(view: View) {
        val rl_dialog: RelativeLayout = view.findViewById(R.id.rl_dialog)
        addCloseButton(rl_dialog)
        val textView: TextView = view.findViewById(R.id.dialogTitle)
        textView.text = getString(com.th1games.tyboi.R.string.dialog_title_leaderboard)
        // The list is stored before addContent so the fragment's initView can read it when it
        // fills the menu.
        leaderBoardFragment.setActivities(activities)
        addContent(leaderBoardFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a full-size level-upgrade dialog whose level, diamond and title images come from the level
 * mode held by UserInfo, with a level-up sound on open. onViewCreated wires the receive button,
 * plays the sound and then fills the images. The receive button closes the dialog, and leaving it
 * switches back to lobby music.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.constants.MusicType
import com.torbedex.app.utils.MusicUtil

class LevelUpgradeDialog : BasicDialogFragment() {

    private val userData = UserInfo.getInstance().userData

    private fun onContentViewReady(view: View) {
        val levelData = UserInfo.getInstance().levelMode
        // A null level mode leaves all three images as the layout defines them.
        levelData?.let {
            requireView().findViewById<ImageView>(R.id.levelBg).setImageResource(it.levelUpImage)
            requireView().findViewById<ImageView>(R.id.diamondBg).setImageResource(it.levelDiamondImage)
            requireView().findViewById<ImageView>(R.id.levelTitleBg).setImageResource(it.levelUpTitleImage)
        }
    }

    /**
     * Dismisses only for a view whose id matches the receive button; any other view, or null, does
     * nothing.
     */
    fun onReceiveClick(v: View?) {
        when (v?.id) {
            com.th1games.tyboi.R.id.btReceive -> {
                dismiss()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        MusicUtil.playLobbyMusic()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btReceive).setDebouncedClickListener {
            onReceiveClick(it)
        }
        MusicUtil.playSound(MusicType.lv_up)
        onContentViewReady(view)
    }

    override fun getDialogSize(): Size
        = Size.full

    override fun getLayoutId(): Int
        = com.th1games.tyboi.R.layout.dialog_level_upgrade

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

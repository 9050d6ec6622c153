/*
 * Shows a full-size dialog that spells out the user's level as a row of digit images over a
 * level-specific background, with a level-up sound. userData is read from UserInfo when the dialog
 * is constructed. onViewCreated plays the sound and then onContentViewReady draws from that
 * snapshot. Leaving the dialog restarts the music in onPause.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.constants.LevelModePT88
import com.torbedex.app.constants.MusicType
import com.torbedex.app.utils.FormatUtils
import com.torbedex.app.utils.MusicUtil
import com.torbedex.app.utils.ViewUtils
import com.torbedex.jetthailibrary.model.UserData

class LevelUpNumberDialog : BasicDialogFragment() {

    private var userData : UserData? = UserInfo.getInstance().userData

    private fun onContentViewReady(view: View) {
        val rlDialogBase = requireView().findViewById<RelativeLayout>(R.id.rl_dialog)
        addCloseButton(rlDialogBase)

        val viewLevel = requireView().findViewById<LinearLayout>(R.id.viewLevel)
        // When userData is null, only the close button is added and the level row stays empty.
        userData?.let {

            val levelData = LevelModePT88.fromLevel(it.level)
            requireView().findViewById<ImageView>(R.id.levelBg).setImageResource(levelData.levelUpImage)

            val amountDeposit = FormatUtils.formatNumberString(it.level.toString())
            // One wrap-content params object is passed to every digit image added below.
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Each character of the formatted text becomes one image, so text of 25 yields two
            // images added left to right in viewLevel, each looked up by ViewUtils.getAmountResId.
            if (amountDeposit.isNotEmpty()) {
                // One digit image per character of the formatted level
                for (number in amountDeposit.toCharArray()) {
                    val imageView = ImageView(context)
                    imageView.setBackgroundResource(ViewUtils.getAmountResId(number.toString()))
                    viewLevel.addView(imageView, lp)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        MusicUtil.restartMusic()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MusicUtil.playSound(MusicType.lv_up)
        onContentViewReady(view)
    }

    override fun getDialogSize(): Size
        = Size.full

    override fun getLayoutId(): Int
        = com.th1games.tyboi.R.layout.dialog_level_update_number

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Asks the user to confirm leaving the current game screen and routes the exit through whatever
 * object was stored in navigator. The caller sets navigator before confirm is pressed. On confirm,
 * the object's runtime type picks the exit action, and the dialog then dismisses either way.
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
import com.torbedex.app.module.index.game.GameViewPanel
import com.torbedex.app.module.index.view.GameNavigator
import com.torbedex.app.module.index.view.IndexNavigator

class LogoutGameDialog : BasicDialogFragment() {

    /**
     * Accepts any object. Only an IndexNavigator, GameNavigator or GameViewPanel triggers an exit;
     * anything else, or null, is ignored.
     */
    var navigator: Any? = null

    private fun onContentViewReady(view: View) {
        val rlDialogBase = requireView().findViewById<RelativeLayout>(R.id.rl_dialog)
        addCloseButton(rlDialogBase)

        requireView().findViewById<Button>(R.id.btnConfirm).setDebouncedClickListener {
            // The checks run in order and stop at the first match, so an object that is both an
            // IndexNavigator and a GameNavigator only navigates back.
            if (navigator is IndexNavigator) {
                (navigator as IndexNavigator).navigateBack()
            } else if (navigator is GameNavigator) {
                (navigator as GameNavigator).backToLobby()
            } else if (navigator is GameViewPanel) {
                (navigator as GameViewPanel).exitGame()
            }
            dismiss()
        }
        requireView().findViewById<Button>(R.id.btnCancel).setDebouncedClickListener {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }

    override fun getDialogSize(): Size
        = Size.small

    override fun getLayoutId(): Int
        = com.th1games.tyboi.R.layout.dialog_logout_game

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

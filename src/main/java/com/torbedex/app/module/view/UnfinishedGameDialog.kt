/*
 * Shows a dialog about an unfinished game and, when a game code is supplied, fetches that game's
 * options from GameManagerV2 asynchronously. On success the result is stored and passed with the
 * name TextView to loadGameIcon on whatever view is current. Tapping the icon only acts once those
 * options have arrived: it dismisses and hands them to the navigator. The confirm and close
 * buttons simply dismiss. All wiring happens in onViewCreated, so requireView is valid while it
 * runs.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.extension.loadGameIcon
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.manager.DataCallback
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.app.module.index.view.IndexNavigator
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.GameOptionData

/**
 * 未完成游戏弹窗
 */
class UnfinishedGameDialog(val navigator: IndexNavigator? = null, val gameCode: String? = null) :
    BasicDialogFragment() {
    /**
     * Stays null until getGameOption succeeds, so the icon click is ignored until then, and always
     * if the request fails or no code was given.
     */
    var gameOptionData: GameOptionData? = null
    override fun getLayoutId(): Int {
        // Layout is taken from the com.th1games.tyboi resource class, while view ids below come
        // from com.torbedex.app.R.
        return com.th1games.tyboi.R.layout.dialog_unfinished_game
    }
    private fun onContentViewReady(view: View) {

        // Without a game code no request is made, and the icon keeps its layout content.
        if (gameCode != null) {
            GameManagerV2.getGameOption(gameCode,object :
                DataCallback<GameOptionData> {
                override fun onSuccess(result: GameOptionData) {
                    gameOptionData = result
                    // Copies the requested code onto the result, so the object later given to
                    // openGameOption carries the code that was asked for.
                    gameOptionData?.gameCode = gameCode
                    // The callback can arrive after the view is destroyed, when the fragment's
                    // view is null; returning here avoids touching views that no longer exist.
                    val root = this@UnfinishedGameDialog.view ?: return
                    val imageView = root.findViewById<ImageView>(R.id.gameIcon)
                    val textView = root.findViewById<TextView>(R.id.gameName)
                    imageView.loadGameIcon(result, textView)
                }

                override fun onFailed(bean: ErrorBean?) {
                    handleLoadError()
                }
            })
        }

        // The same icon gets both this click handler and the press-scale effect below; the handler
        // reads gameOptionData at click time, not at setup.
        requireView().findViewById<ImageView>(R.id.gameIcon).setDebouncedClickListener { _ ->
            gameOptionData?.let {
                dismiss()
                navigator?.openGameOption(it)
            }
        }

        requireView().findViewById<Button>(R.id.confirmButton).setDebouncedClickListener {
            this.dismiss()
        }

        requireView().findViewById<ImageView>(R.id.dialog_close_button).setDebouncedClickListener {
            this.dismiss()
        }

        requireView().findViewById<ImageView>(R.id.gameIcon).setPressScaleEffect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }

    override fun getDialogSize(): Size = Size.large
    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Binds one game's progress row: a progress bar, a "now/target" label and, once the goal is
 * reached, a check mark with the icon shown as disabled. The icon itself arrives later, fetched
 * through GameManagerV2 by game code. The boundGame field lets that late callback tell whether the
 * holder still shows the same game.
 */
package com.torbedex.app.module.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isInvisible
import com.torbedex.app.common.extension.loadGameIcon
import com.torbedex.app.common.extension.setGameEnable
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.manager.DataCallback
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.jetthailibrary.adapter.CommonViewHolder
import com.torbedex.jetthailibrary.model.BetGameData
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.GameOptionData
import com.th1games.tyboi.R
import kotlinx.android.synthetic.main.view_holder_activity_game.view.*

class ActivityGameViewHolder(
    parent: ViewGroup,
    private val clickListener: (() -> Unit)? = null
) :
    CommonViewHolder<BetGameData>(parent, R.layout.view_holder_activity_game) {

    // Set on every bind and compared by reference in the option callback, so only the newest bind
    // may paint the icon.
    private var boundGame: BetGameData? = null

    @SuppressLint("SetTextI18n")

    override fun bind(data: BetGameData, position: Int?) {
        data?.also { game ->
            boundGame = game
            GameManagerV2.getGameOption(game.gameCode, object : DataCallback<GameOptionData> {

                override fun onSuccess(result: GameOptionData) {
                    // A recycled holder may be rebound before the option arrives; dropping the
                    // stale result stops it showing another game's icon.
                    if (boundGame !== game) return
                    rootView.gameIcon.loadGameIcon(result, rootView.gameName)
                }

                // On failure the icon keeps whatever it showed before.
                override fun onFailed(bean: ErrorBean?) {
                }
            })

            val progress = game.percentage
            rootView.gameProgress.progress = progress
            // The values are shown as whole numbers through toInt, so any fractional part is cut
            // off.
            rootView.gameProgressText.text = "${game.nowProgress.toInt()}/${game.target.toInt()}"

            clickListener?.also { l ->
                itemView.setDebouncedClickListener { l() }
            }
            // isInvisible keeps the bar's space in the layout, so the check icon can take its
            // place without shifting the row.
            rootView.gameProgress.isInvisible = game.achieve
            rootView.checkIcon.isInvisible = !game.achieve
            rootView.gameIcon.setGameEnable(!game.achieve)
        }
    }
}

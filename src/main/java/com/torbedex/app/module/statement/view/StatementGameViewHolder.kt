/*
 * Binds one game statement row by putting the game name's enUS text, bet, win and bet time
 * straight into the item's text views. The position passed as integer picks the row background.
 */
package com.torbedex.app.module.statement.view

import android.view.ViewGroup
import com.torbedex.jetthailibrary.adapter.CommonViewHolder
import com.torbedex.jetthailibrary.model.StatementData
import com.th1games.tyboi.R
import kotlinx.android.synthetic.main.view_holder_game_statement_item.view.*

class StatementGameViewHolder(parent: ViewGroup, listener:((data: StatementData) -> Unit)? = null) : CommonViewHolder<StatementData>(parent, R.layout.view_holder_game_statement_item) {

    override fun bind(data: StatementData, integer: Int?) {
        data?.apply {
            itemView.game.text = gameName?.enUS
            itemView.bet.text = bet
            itemView.win.text = win
            itemView.time.text = betTime

            // alternate row backgrounds by position
            integer?.let {
                // Odd positions get the light background and even ones the dark, e.g. position 3
                // is light and 4 is dark.
                itemView.setBackgroundResource(if (it % 2 == 1) R.drawable.bg_view_light else R.drawable.bg_view_dark)
            }
        }
    }

}

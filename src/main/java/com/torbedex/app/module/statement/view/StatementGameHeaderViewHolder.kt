/*
 * Inflates the statement header layout as a view holder, and bind does nothing, so the header
 * shows only the layout's static content.
 */
package com.torbedex.app.module.statement.view

import android.view.ViewGroup
import com.torbedex.jetthailibrary.adapter.CommonViewHolder
import com.torbedex.jetthailibrary.model.StatementData
import com.th1games.tyboi.R

class StatementGameHeaderViewHolder(parent: ViewGroup) : CommonViewHolder<StatementData>(parent, R.layout.view_holder_game_statement_header) {
    override fun bind(data: StatementData, integer: Int?) {
    }
}

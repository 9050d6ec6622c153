/*
 * Header row of the history list: it inflates the header layout, and bind changes nothing, so only
 * the layout's fixed content shows.
 */
package com.torbedex.app.module.payment.view

import android.view.ViewGroup
import com.torbedex.jetthailibrary.adapter.CommonViewHolder
import com.torbedex.jetthailibrary.model.history
import com.th1games.tyboi.R

class HistoryHeaderViewHolder(parent: ViewGroup) :
    CommonViewHolder<history?>(parent, R.layout.view_holder_history_header) {

    override fun bind(data: history?, position: Int?) {


    }
}

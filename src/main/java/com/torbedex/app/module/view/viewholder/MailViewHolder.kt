/*
 * Binds one mail row in one of two layouts chosen by isExpand. The row background reflects the
 * selected, read or unread state.
 */
package com.torbedex.app.module.view.viewholder

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import com.torbedex.app.R.id
import com.torbedex.jetthailibrary.adapter.CommonViewHolder
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.model.MailData
import com.th1games.tyboi.R

class MailViewHolder(
    parent: ViewGroup,
) :
    CommonViewHolder<MailData>(parent, R.layout.view_holder_mailbox) {

    init {
        rootView
    }

    override fun bind(data: MailData, position: Int?) {
        data?.also { bean ->
            rootView.findViewById<TextView>(id.tvMailTitle).apply {
                text = bean.title
            }
            rootView.findViewById<TextView>(id.tvMailContent).text = bean.title
            // The literal sender "system" is replaced by a localized string; any other sender is
            // shown as given.
            rootView.findViewById<TextView>(id.tvMailSender).text = if(bean.from == "system") rootView.resources.getString(R.string.mail_system) else  bean.from
            rootView.findViewById<TextView>(id.tvMailDate).text = bean.getDate()

            // Expanded shows only the title, and collapsed shows only content, sender and date;
            // isGone removes the hidden views from the layout.
            rootView.findViewById<TextView>(id.tvMailTitle).isGone = !bean.isExpand
            rootView.findViewById<TextView>(id.tvMailContent).isGone = bean.isExpand
            rootView.findViewById<TextView>(id.tvMailSender).isGone = bean.isExpand
            rootView.findViewById<TextView>(id.tvMailDate).isGone = bean.isExpand

            // Selection outranks read state: a selected unread mail gets the selected background.
            val mailBg = if (bean.isSelected) {
                R.drawable.bg_inbox_selected
            } else {
                if (bean.isRead) {
                    R.drawable.bg_inbox_normal
                } else {
                    R.drawable.bg_inbox_unread
                }
            }
            rootView.setBackgroundResource(mailBg)
        }
        rootView.setPressScaleEffect()

    }
}

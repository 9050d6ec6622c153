/*
 * Binds one mail category tab. It shows the unread icon when the current home feed reports unread
 * mail for that category, and marks the icon selected from mIsSelected. Types with no matching
 * category leave the image as it was.
 */
package com.torbedex.app.module.view.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import com.torbedex.app.R.id
import com.torbedex.app.module.index.viewModel.IndexViewModel
import com.torbedex.jetthailibrary.adapter.CommonViewHolder
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.model.MailTypeData
import com.th1games.tyboi.R

class MailTypeViewHolder(
    parent: ViewGroup
) : CommonViewHolder<MailTypeData>(parent, R.layout.view_holder_mail_type) {

    override fun bind(data: MailTypeData, position: Int?) {
        data ?: return
        MailType.findByType(data.type)?.let{ it ->
            val homeFeedInfo = IndexViewModel.feedLiveData?.value
            val mailBoxInfo = homeFeedInfo?.mailBoxInfo
            itemView.findViewById<ImageView>(id.ivMailType).setImageResource(if(it.getUnRead(mailBoxInfo) > 0) it.unreadicon else it.icon)
            itemView.findViewById<ImageView>(id.ivMailType).isSelected = data.mIsSelected
        }
        itemView.setPressScaleEffect()
    }
}

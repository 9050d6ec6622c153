/*
 * Binds one PaymentTypeData row: its methodType is looked up as a PaymentPage, whose icon and the
 * row's mIsSelected flag go onto the ivMailType image, and the row gets a press-scale effect.
 */
package com.torbedex.app.module.view.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import com.torbedex.app.R.id
import com.torbedex.app.common.constant.PaymentPage
import com.torbedex.jetthailibrary.adapter.CommonViewHolder
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.model.PaymentTypeData
import com.th1games.tyboi.R

class PaymentTypeViewHolder(parent: ViewGroup) :
    CommonViewHolder<PaymentTypeData?>(parent, R.layout.view_holder_mail_type) {
    override fun bind(data: PaymentTypeData?, position: Int?) {
        data?.let {
            val paymentPage = PaymentPage.fromName(it.methodType)
            // When fromName finds no page, the image is left untouched, but the press effect below
            // is still applied.
            paymentPage?.let {
                itemView.findViewById<ImageView>(id.ivMailType).setImageResource(paymentPage.icon)
                itemView.findViewById<ImageView>(id.ivMailType).isSelected = data.mIsSelected

            }
            itemView.setPressScaleEffect()
        }
    }
}

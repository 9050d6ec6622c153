/*
 * Shows payment providers as a RecyclerView list with one row marked as selected. updateItems
 * replaces the list and sets selectedPosition, whose setter rebinds every row; each bind compares
 * its position with selectedPosition to pick the selected or normal look. Taps on a row's card
 * view go to the listener with StepAction.CardProvider and the row's adapter position, and the
 * adapter does not change the selection itself, so the caller must set it.
 */
package com.torbedex.app.module.payment.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbedex.app.common.constant.PaymentProvider
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.module.payment.view.ItemClickListener
import com.torbedex.app.module.payment.view.StepAction
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.th1games.tyboi.R
import kotlinx.android.synthetic.main.view_holder_payment_cardprovider.view.*

class PaymentAdapter(
    val listener: ItemClickListener? = null
) : RecyclerView.Adapter<PaymentAdapter.mViewHolder>() {
    // Only updateItems replaces this list; getItemCount and onBindViewHolder both read it.
    private var items: List<PaymentDetail> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    var selectedPosition: Int = 0
        set(value) {
            // Rebinding every row lets both the old and the new selected rows redraw.
            field = value
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): mViewHolder {
        return mViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_holder_payment_cardprovider, parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: mViewHolder,
        position: Int
    ) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    // items must be assigned before selectedPosition, because the setter's rebind reads
    // this.items; sp is not range-checked, so a value outside the list highlights no row.
    fun updateItems(items: List<PaymentDetail>, sp: Int) {
        this.items = items
        // the setter refreshes the list
        this.selectedPosition = sp
    }

    inner class mViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // 点击
            itemView.cardProvider.setDebouncedClickListener {
                // adapterPosition is read at click time, so it gives the row's current position,
                // not the one it had when the holder was created.
                listener?.onItemClick(StepAction.CardProvider, adapterPosition)
            }

            itemView.setPressScaleEffect()
        }

        fun bind(item: PaymentDetail, position: Int) {

            val isSelected = selectedPosition == position

            // Load-card rows look up their provider by locdCardMethod through fromName; all other
            // rows search by method through findByNameContaining.
            val iconData = if (item.isLoadCardPay) PaymentProvider.fromName(item.locdCardMethod)
            else PaymentProvider.findByNameContaining(
                item.method
            )

            // With no provider or an icon of 0, the row shows the channel text instead, and its
            // background marks the selection.
            if (iconData != null && iconData.icon != 0) {
                itemView.tvProviderName.visibility = View.INVISIBLE
                itemView.ivCard.setImageResource(if (isSelected) iconData.selecticon else iconData.icon)
            } else {
                itemView.ivCard.setImageResource(R.color.transparent)
                itemView.tvProviderName.visibility = View.VISIBLE
                itemView.tvProviderName.text = item.channel
                itemView.tvProviderName.setBackgroundResource(if (isSelected) R.drawable.bg_step_focus else R.drawable.bg_step)
            }
        }

    }
}

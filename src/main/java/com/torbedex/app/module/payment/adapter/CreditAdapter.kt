/*
 * Lists coin amounts in a RecyclerView and marks one index as selected. Assigning amounts redraws
 * every row. setAmountsAndSelect stores the index before the list, so that redraw already uses the
 * new selection. Taps on a row or its button report StepAction.Credit and the position to the
 * listener. The selection visuals appear only for type "loadcard" and differ between staging and
 * QA environments.
 */
package com.torbedex.app.module.payment.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torbedex.app.common.GlobalConstant
import com.torbedex.app.common.extension.paintColor
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.module.payment.view.ItemClickListener
import com.torbedex.app.module.payment.view.StepAction
import com.torbedex.app.utils.widget.IconTextView2
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.th1games.tyboi.R

class CreditAdapter(val listener: ItemClickListener? = null, val type: String? = "") : RecyclerView.Adapter<CreditAdapter.mViewHolder>()
{
    /**
     * Changed only through setAmountsAndSelect; assigning amounts alone keeps the old index, even
     * one past the new list's end.
     */
    var selectedIndex = 0
        private set
    /**
     * Every assignment calls notifyDataSetChanged, and the list starts empty, so getItemCount is 0
     * until amounts are set.
     */
    var amounts : List<Int> = ArrayList()
        set(value)
        {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Indexes 0 to 4 each get their own coin image, and any other index, such as 7 or -1, gets the
     * sixth image.
     */
    fun getCoinImageRes(index: Int) : Int
    {
        return when(index)
        {
            0 -> return R.drawable.coin_img_01_normal
            1 -> return R.drawable.coin_img_02_normal
            2 -> return R.drawable.coin_img_03_normal
            3 -> return R.drawable.coin_img_04_normal
            4 -> return R.drawable.coin_img_05_normal
            else -> return R.drawable.coin_img_06_normal
        }
    }

    override fun getItemCount(): Int
    {
        return amounts.size
    }

    override fun onBindViewHolder(holder: mViewHolder, position: Int)
    {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
                                   ): mViewHolder
    {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_amount_item, parent, false)

        return mViewHolder(view)
    }

    fun setAmountsAndSelect(amounts: List<Int>, currentIndex: Int)
    {
        selectedIndex = currentIndex
        this.amounts = amounts
    }

    inner class mViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        init
        {
            // The row and its button report the same event with zero debounce; adapterPosition can
            // be RecyclerView.NO_POSITION (-1) while an item is being removed and is passed on as
            // is.
            itemView.findViewById<RelativeLayout>(R.id.rlCreditItem).setDebouncedClickListener(0L){
                listener?.onItemClick(StepAction.Credit, adapterPosition)
            }

            itemView.findViewById<Button>(R.id.btAmount).setDebouncedClickListener(0L){
                listener?.onItemClick(StepAction.Credit, adapterPosition)
            }

            itemView.findViewById<Button>(R.id.btAmount).setPressScaleEffect()
            itemView.findViewById<RelativeLayout>(R.id.rlCreditItem).setPressScaleEffect()


        }

        fun bind(index: Int)
        {
            val selected = selectedIndex == index
            val amount = amounts[index]

            // For an amount of 50, the label shows "50" and the button shows "50k".
            itemView.findViewById<IconTextView2>(R.id.tvAmount).setIconText("$amount")
            itemView.findViewById<ImageView>(R.id.iconAmount).setImageResource(getCoinImageRes(index))
            val btAmount = itemView.findViewById<Button>(R.id.btAmount)
            btAmount.text = "${amount}k"

            if (GlobalConstant.isQaEnvironment())
            {
                itemView.findViewById<IconTextView2>(R.id.tvAmount).setTextColor(Color.WHITE)
            }
            // A null type skips all selection styling, and the default "" reaches the empty else
            // branch.
            type?.let { type ->
                type?.let{type ->
                    when(type)
                    {
                        "loadcard" ->
                        {
                            // The achievement icon stays INVISIBLE, not GONE, when the row isn't
                            // selected, so the layout keeps its space.
                            itemView.findViewById<ImageView>(R.id.achieveIcon).visibility = if(selected) View.VISIBLE else View.INVISIBLE

                            // Staging swaps the frame drawable between selected and normal.
                            if (GlobalConstant.isStagingEnvironment())
                            {
                                itemView.findViewById<ImageView>(R.id.creditItem)
                                    .setBackgroundResource(if(selected) R.drawable.coin_img_frame_selected else R.drawable.coin_img_frame_normal)
                            }
                            else if (GlobalConstant.isQaEnvironment())
                            {
                                // QA always loads the normal frame through Glide and shows
                                // selection with a tint instead.
                                itemView.findViewById<ImageView>(R.id.creditItem).context.let{ context ->
                                    Glide.with(context)
                                        .load(R.drawable.coin_img_frame_normal)
                                        .into(itemView.findViewById<ImageView>(R.id.creditItem))
                                }

                                // Selected rows get a dark translucent overlay; others get a fully
                                // transparent one.
                                itemView.findViewById<ImageView>(R.id.creditItem).paintColor(if(selected) "#A6000000" else "#00000000")
                            }
                        }
                        else ->
                        {
                        }
                    }
                }
            }
        }
    }
}

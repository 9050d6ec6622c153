/*
 * Shows reward entries in a RecyclerView. Each row shows an icon, a formatted amount button, a
 * remark and an activity name, and their look depends on the reward type and on whether the reward
 * is available. setRewardList swaps the whole backing list and redraws every row. Each view holder
 * reads its row from that list by position, and button clicks are passed to the supplied listener
 * with the holder's adapter position.
 */
package com.torbedex.app.module.activities.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.torbedex.app.R
import com.torbedex.app.common.extension.ActivityExpand
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.RewardType
import com.torbedex.jetthailibrary.base.BaseViewHolder
import com.torbedex.jetthailibrary.constants.RewardMap
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.ext.unitFormat
import com.torbedex.jetthailibrary.model.RewardData

class RewardAdapter(
    val itemClickListener: RewardItemClickListener
) : RecyclerView.Adapter<BaseViewHolder<RewardData>>() {

    /**
     * Starts empty, so getItemCount returns zero until setRewardList is called.
     */
    private var rewardList: MutableList<RewardData> = mutableListOf()

    override fun onBindViewHolder(holder: BaseViewHolder<RewardData>, position: Int) {
        holder.setData(rewardList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RewardData> {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.th1games.tyboi.R.layout.view_holder_reward_item, parent, false)
        return mViewHolder(view)
    }

    fun setRewardList(list: MutableList<RewardData>) {
        // Keeps a reference to the caller's list. Later edits the caller makes to it are not
        // signalled to the RecyclerView on their own.
        this.rewardList = list
        // Every row is redrawn, because the new list may differ from the old one at any position.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rewardList.size

    inner class mViewHolder(itemView: View) : BaseViewHolder<RewardData>(itemView) {

        init {
            // The listener is set once when the holder is created, not on each bind, so a reused
            // holder never stacks listeners. adapterPosition is read at click time, so it gives
            // the row the holder is bound to at that moment.
            itemView.findViewById<Button>(R.id.rewardItem).setDebouncedClickListener {
                itemClickListener?.onItemClick(it, adapterPosition)
            }
            itemView.findViewById<Button>(R.id.rewardItem).setPressScaleEffect()
        }

        override fun setData(data: RewardData, mPosition: Int) {
            val rewardType = RewardType.findByMode(data.rewardType)
            // Availability drives the icon, the button background and the enabled state of both
            // the button and the row bar. For example, an unavailable reward shows disableicon on
            // a transparent background with a disabled button, so it cannot be clicked.
            val mEnable = data.isAvailable


            itemView.findViewById<ImageView>(R.id.categoryIcon).setImageResource(
                if (mEnable) rewardType.icon
                else rewardType.disableicon
            )

            itemView.findViewById<Button>(R.id.rewardItem).text = data.amount.toString().unitFormat()
            itemView.findViewById<Button>(R.id.rewardItem).setBackgroundResource(
                if (mEnable) rewardType.btnBG
                else com.th1games.tyboi.R.color.transparent
            )

            itemView.findViewById<Button>(R.id.rewardItem).isEnabled = mEnable
            itemView.findViewById<ConstraintLayout>(R.id.rewardItemBar).isEnabled = mEnable

            itemView.findViewById<TextView>(R.id.activityRemark).text =
                ActivityExpand.localizeRemark(data)

            // Uses the localized string when activityTypeName has an entry in
            // RewardMap.activityStringIds. Otherwise it shows the activityName text carried in the
            // data.
            RewardMap.activityStringIds[data.activityTypeName]?.let {
                itemView.findViewById<TextView>(R.id.activityName).text =
                    itemView.context.getString(it)
            } ?: kotlin.run {
                itemView.findViewById<TextView>(R.id.activityName).text = data.activityName
            }

        }
    }
}

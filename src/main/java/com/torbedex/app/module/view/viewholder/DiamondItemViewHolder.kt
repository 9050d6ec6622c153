/*
 * Binds one diamond shop offer: reward amount, an icon picked by list position, and the formatted
 * points price. The row is enabled only when the imported points balance covers the price, and the
 * button is grayed to match. The row and its button each pass the same Award to itemClickListener.
 */
package com.torbedex.app.module.view.viewholder

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.module.diamondshop.points
import com.torbedex.app.utils.BindingUtils
import com.torbedex.app.utils.widget.IconTextView2
import com.torbedex.jetthailibrary.adapter.CommonViewHolder
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.ext.unitFormat
import com.torbedex.jetthailibrary.model.Award
import com.th1games.tyboi.R

class DiamondItemViewHolder(
    parent: ViewGroup,
    private val itemClickListener: ((Award?) -> Unit)?
) : CommonViewHolder<Award?>(parent, R.layout.view_holder_diamond_item) {


    /**
     * Views are found once per holder and reused on every bind.
     */
    private val creditItemView = rootView.findViewById<RelativeLayout>(R.id.rlCreditItem)
    private val amountText = rootView.findViewById<IconTextView2>(R.id.tvAmount)
    private val amountIcon = rootView.findViewById<ImageView>(R.id.iconAmount)
    private val amountButton = rootView.findViewById<Button>(R.id.btAmount)

    /**
     * Icons are indexed by adapter position, so position must be non-null and between 0 and 5.
     */
    private var iconResIds = listOf(
        R.drawable.coin_img_01_normal,
        R.drawable.coin_img_02_normal,
        R.drawable.coin_img_03_normal,
        R.drawable.coin_img_04_normal,
        R.drawable.coin_img_05_normal,
        R.drawable.coin_img_06_normal,
    )

    override fun bind(award: Award?, position: Int?) {
        // 兌換
        award?.let { item ->
            amountText.setIconText(item.award.toString())
            amountIcon.setImageResource(iconResIds[position!!])
            amountButton.text = item.points.toString().unitFormat()
            // For example, a balance of 500 enables an item costing 300 and disables one costing
            // 600.
            creditItemView.isEnabled = points >= item.points
            // The button's gray state follows the row's enabled flag set just above.
            BindingUtils.setEnabledGray(amountButton, creditItemView.isEnabled)
        }
        // Press effects and listeners are set even when award is null; the listener then receives
        // null.
        creditItemView.setPressScaleEffect()
        // 整個item
        itemClickListener?.let { listener ->
            creditItemView.setDebouncedClickListener { listener(award) }
        }
        amountButton.setPressScaleEffect()
        // 兌換
        itemClickListener?.let { listener ->
            amountButton.setDebouncedClickListener { listener(award) }
        }
    }
}

/*
 * Binds one activity menu card. The image and name are cleared first, so a recycled holder never
 * keeps the previous card's content. REWARD, FORTUNELIST and PROMOCODE use local drawables, with
 * FORTUNELIST taking its icon from the template. Any other type loads its menu URL through Glide,
 * or falls back to showing the name when there is no URL. Each bind then grays unselected cards,
 * tags the image with the template, and fixes the card size in dp.
 */
package com.torbedex.app.module.view.viewholder

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.constants.TemplateEnum
import com.torbedex.app.tool.AppTool
import com.torbedex.jetthailibrary.adapter.CommonViewHolder
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.model.ActivityData
import com.th1games.tyboi.R

class MenuViewHolder(
    parent: ViewGroup,
    onClick: (() -> Unit)? = null
) : CommonViewHolder<ActivityData>(parent, R.layout.view_holder_menu) {

    /**
     * Looked up once and reused across binds.
     */
    private val cardImage = rootView.findViewById<ImageView>(R.id.ivCard)
    private val nameText = rootView.findViewById<TextView>(R.id.tvName)

    override fun bind(data: ActivityData, position: Int?) {
        // Resource id 0 clears the image before a branch sets a new one.
        cardImage.setImageResource(0)
        nameText.text = ""
        val activityType = data?.activityType
        if (activityType == ActivityType.REWARD.value) {
            cardImage.setImageResource(R.drawable.mission_img_reward_normal)
        } else if (activityType == ActivityType.FORTUNELIST.value) {
            // The template is turned into a TemplateEnum, whose menuIcon is shown.
            val template = TemplateEnum.fromTemplate(data!!.template)
            cardImage.setImageResource(template.menuIcon)
        } else if (activityType == ActivityType.PROMOCODE.value) {
            cardImage.setImageResource(R.drawable.mission_img_promocode_s)
        } else {
            // With a URL the name stays empty; the name appears only when there is no URL.
            data?.getMenuUrl()?.url?.let {
                Glide.with(cardImage.context)
                    .load(it)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(FitCenter()))
                    .into(cardImage)
                nameText.text = ""
            } ?: run {
                nameText.text = data?.name
            }
        }
        itemView.setPressScaleEffect()

        // true clears the filter, false applies the gray filter, and a null flag or null data also
        // clears it.
        data?.isSelect?.let {
            cardImage.colorFilter = if (it) null else AppTool.getInstance().grayColorFilter
        } ?: run {
            cardImage.colorFilter = null
        }

        // Stores the template on the image view so other code can read it from the view.
        cardImage.tag = data?.template
        // For example, at density 2.0 the card becomes 240 px wide and 120 px high; requestLayout
        // makes the new size take effect.
        itemView.layoutParams.height = dpToPx(itemView.context, 60f)
        itemView.layoutParams.width = dpToPx(itemView.context, 120f)
        itemView.requestLayout()
    }

    /**
     * applyDimension multiplies dp by the screen density, and toInt truncates, so 60 dp at density
     * 2.625 gives 157 px.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            displayMetrics
        ).toInt()
    }
}

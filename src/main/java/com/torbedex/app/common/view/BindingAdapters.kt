/*
 * Data binding adapters that turn bound model values into view state: button labels, formatted
 * amounts, selection and enabled flags, Glide image loads, rank backgrounds, tooltips and HTML
 * titles. Each adapter is a top-level extension function tied to a layout attribute name. For most
 * of them a null value leaves the view unchanged; the money text and image adapters show a
 * fallback instead.
 */
package com.torbedex.app.common.view

import android.graphics.BitmapFactory
import android.graphics.drawable.PictureDrawable
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.torbedex.app.common.extension.copyTextView
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.extension.setViewEnable
import com.torbedex.app.common.extension.setViewEnabledState
import com.torbedex.app.svg.SvgSoftwareLayerSetter
import com.torbedex.jetthailibrary.ext.formatKilo
import com.torbedex.jetthailibrary.ext.subZeroAndDot
import com.torbedex.jetthailibrary.model.ActivityDetailData
import com.th1games.tyboi.R
import it.sephiroth.android.library.xtooltip.Tooltip

/**
 * 活动详情-更新button 状态
 */
@BindingAdapter(value = ["newStatus"])
fun Button.setButtonStatus(model: ActivityDetailData?) {
    // A null model leaves the label unchanged. receiveStatus 1 shows received, 2 shows get reward,
    // and any other value shows play now.
    model?.run {
        when (receiveStatus) {
            1 -> {
                this@setButtonStatus.text = context.getString(R.string.received)
            }
            2 -> {
                this@setButtonStatus.text = context.getString(R.string.getReward)
            }
            else -> {
                this@setButtonStatus.text = context.getString(R.string.playNow)
            }
        }
    }

}

/**
 * 添加千分位
 */
@BindingAdapter("setFormattedText")
fun TextView.setFormattedText(text: String?) {
    // The string first gets thousands separators from formatKilo, then loses trailing decimal
    // zeros through subZeroAndDot.
    text?.let {
        val text1: String? = text?.formatKilo()
        this.text = text1?.subZeroAndDot() // 去掉小数点后面的0
    }
}
/**
 * 修改支付方式状态
 *
 */
@BindingAdapter(value = ["payChannelSelected"])
fun ImageView.setSelectedState(isSelect: Int?) {
    // 1 selects the image, any other number deselects it, and null leaves the selection as it is.
    isSelect?.let {
        isSelected = it == 1
    }
}

/**
 * Button onClick
 * 复制文本内容
 */
@BindingAdapter("setCopyOnClick")
fun TextView.setCopyOnClick(text: Int?) {
    // The argument is a string resource id, so a click copies that resource's text, not the text
    // the view is showing.
    text?.let {
        this.setDebouncedClickListener {
            this.copyTextView(this.context.getString(text))
        }
    }
}

/**
 * 文字添加货币单位
 * */
@BindingAdapter(value = ["setMoneyText"])
fun TextView.setMoneyText(text: String?) {
    // Null, unparsable and zero input all show "0" with this fixed symbol; for example "abc" and
    // "0" both give the fallback. Other amounts use the currency string resource instead.
    var currency = "\u20AB"
    text?.let {
        val amount = it.toDoubleOrNull()
        if (amount == null || amount == 0.00) {
            this.text = "0 $currency"
        } else {
            this.text = "${amount.subZeroAndDot()} ${context.getString(R.string.currency)}"
        }
    } ?: run {
        this.text = "0 $currency"
    }
}

/**
 * 设置单个图片
 * */
@BindingAdapter(value = ["image"])
fun ImageView.loadImage(url: Any?) {
    // Glide center-crops the image and then rounds its corners with a radius of 30; a null source
    // shows the transparent color resource.
    url?.let {
        Glide.with(this.context).load(it)
            .centerCrop() // 设置CenterCrop 缩放
            .apply(RequestOptions.bitmapTransform(RoundedCorners(30))) // 设置圆角
            .into(this)
    } ?: run {
        // 没有图片链接时，直接显示透明的颜色
        this.setImageResource(R.color.transparent)
    }
}

/**
 * 处理头像图片，通过userInfo.id 生成不同头像
 */
@BindingAdapter("avatar")
fun ImageView.loadAvatar(userInfoId: String?) {
    // The value is routed three ways: null or empty shows the default avatar, an http or https
    // address is loaded directly and circle-cropped, and anything else is used as a seed for a
    // generated avatar. The returns keep the first two cases from falling through.
    when {
        userInfoId.isNullOrEmpty() -> {
            this.setImageResource(R.drawable.index_img_avatar_normal)
            return
        }
        userInfoId.startsWith("http://") || userInfoId.startsWith("https://") -> {
            Glide.with(context).load(userInfoId).circleCrop().into(this)
            return
        }
    }
    loadDicebearAvatar(userInfoId)
}

fun ImageView.loadDicebearAvatar(userInfoId: String?) {
    userInfoId?.let {
        // The seed is inserted as is into the path of an SVG URL, with a margin option added as
        // the query string.
        val avatarUrl = String.format(
            "https://avatars.dicebear.com/v2/human/%s.svg%s",
            it,
            "?options[margin][]=10"
        )

        // Glide decodes the SVG as a PictureDrawable with the listener attached and crops it to a
        // circle. The default avatar serves as both placeholder and error image.
        Glide.with(this.context)
            .`as`(PictureDrawable::class.java)
            .listener(SvgSoftwareLayerSetter())
            .load(avatarUrl)
            .skipMemoryCache(false)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .apply(
                RequestOptions.placeholderOf(R.drawable.index_img_avatar_normal)
                    .error(R.drawable.index_img_avatar_normal)
            )
            .into(this)
    } ?: run {
        // 没有头像id时，直接显示默认头像
        this.setImageResource(R.drawable.index_img_avatar_normal)
    }
}

/**
 * 加载二维码
 * */
@BindingAdapter(value = ["payQrcodeUrl"])
fun ImageView.loadImageFromData(url: String?) {
    url?.let {
        // The string is split at its first comma only. A data URI such as
        // "data:image/png;base64,AAAA" gives a second part that is Base64-decoded into a bitmap. A
        // string with no comma is treated as a URL and loaded by Glide.
        val parts = url.split(Regex(","), 2)
        if (parts.size > 1) {
            val decodedString = Base64.decode(parts[1], Base64.DEFAULT)
            this.setImageBitmap(
                BitmapFactory.decodeByteArray(
                    decodedString,
                    0,
                    decodedString.size
                )
            )
        } else {
            val imageLoader = Glide.with(this.context).load(parts[0])
            imageLoader.into(this)
        }

    }
}

/**
 * 根据排名设置不同的背景
 * */
@BindingAdapter(value = ["setRankBackground"])
fun View.setRankBackground(rank: Int) {
    // Ranks 0 to 2 get podium backgrounds. Higher ranks alternate between the two row styles: 3 is
    // dark, 4 is light.
    when (rank) {
        0 -> setBackgroundResource(R.drawable.leaderboard_img_first_normal)
        1 -> setBackgroundResource(R.drawable.leaderboard_img_second_normal)
        2 -> setBackgroundResource(R.drawable.leaderboard_img_third_normal)
        else -> {
            if (rank % 2 == 1) {
                setBackgroundResource(R.drawable.leaderboard_img_dark_normal)
            } else {
                setBackgroundResource(R.drawable.leaderboard_img_light_normal)
            }
        }
    }
}

/**
 * 设置红包Button 内容
 * */
@BindingAdapter(value = ["setRewardState"])
fun Button.setRewardState(state: Int?) {
    // Only values 0, 1 and 2 change the label, and only state 1 changes the enabled state.
    state?.run {
        when (state) {
            0 -> {
                // Play now
                setText(context.getString(R.string.playNow))
            }
            1 -> {
                // Received, disabled
                setText(context.getString(R.string.received))
                setViewEnable(false)
            }
            2 -> {
                // Get reward
                setText(context.getString(R.string.getReward))
            }
        }
    }
}

/**
 * button 可以点击/不可以点击
 * */
@BindingAdapter(value = ["setRewardState"])
fun View.setViewVisible(visible: Boolean?) {
    visible?.run {
        // A null value leaves the enabled state unchanged; otherwise the boolean is passed on to
        // setViewEnabledState.
        setViewEnabledState(this)
    }
}

/**
 *Custom ToolTip
 *  */
@BindingAdapter(value = ["click"])
fun TextView.showTips( tips: String?) {
    setDebouncedClickListener {
        // A null or empty tip falls back to the bonus_tips string resource.
        val content: String =
            if (tips.isNullOrEmpty()) context.getString(R.string.bonus_tips) else tips
        // The tooltip is anchored to this view and shown above it with an arrow and no overlay,
        // for 2000 ms.
        Tooltip.Builder(this.context).apply {
            anchor(this@showTips, 0, 0, true)
            text(content)
            arrow(true)
            styleId(R.style.tooltip)
            showDuration(2000L)
            overlay(false)
        }.create().show(this@showTips, Tooltip.Gravity.TOP, true)
    }
}


@BindingAdapter(value = ["setQrcodeTitle"])
fun TextView.setQrcodeTitle(title: String?) {
    title?.run {
        // The title is substituted into the format string resource, and the result is parsed as
        // HTML, so markup in the resource, or in the title, renders as styled text.
        val text = String.format(this@setQrcodeTitle.context.getString(R.string.payment_title_qrcode), title)
        this@setQrcodeTitle.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

}

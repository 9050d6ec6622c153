/*
 * View helpers for loading game icons with Glide, greying out disabled views, and wiring bank
 * icons, editor actions, debounced clicks and toasts. loadGameIcon builds its URL through
 * getGameIconUrl and uses a listener to toggle a fallback label beside the image.
 */
package com.torbedex.app.common.extension

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torbedex.app.common.constant.BankProvider
import com.torbedex.app.common.utils.ResourceUtils
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.DebouncingOnClickListener
import com.torbedex.jetthailibrary.common.utils.LocaleUtil
import com.torbedex.jetthailibrary.model.GameOptionData
import com.th1games.tyboi.R

fun ImageView.loadGameIcon(
    gameOption: GameOptionData?,
    textView: TextView?
) {
    // With no game data, no request starts and the image keeps whatever it already shows.
    if (gameOption == null) {
        return
    }
    val builder: RequestBuilder<Drawable?> = Glide.with(context)
        .load(getGameIconUrl(gameOption))
        .error(R.drawable.error404_en_us_m)
        .optionalTransform(FitCenter())
        .skipMemoryCache(true)
        .listener(object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                // When the load fails, the English game name fills the label so the tile still
                // identifies the game; returning false lets Glide show the error drawable.
                textView?.text = gameOption.name?.enUS
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // A loaded icon clears the fallback label; returning false lets Glide set the
                // drawable itself.
                textView?.text = ""
                return false
            }
        })
    builder.into(this)
}

fun ImageView.setGameEnable(enable: Boolean) {
    isEnabled = enable
    if (!enable) {
        // Enabling again does not clear this filter; only the enabled flag changes back.
        paintColor("#CC000000")
    }
}

fun ImageView.paintColor(colorString: String) {
    // Parses an ARGB hex string and tints over the image's opaque pixels with SRC_ATOP.
    val imageColor = Color.parseColor(colorString)
    setColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP)
}

fun View.setViewEnable(enable: Boolean) {
    isEnabled = enable
    if (this is ImageView) {
        // ImageViews get the gray filter on their content, other views on their background, and
        // passing null removes it when enabled.
        setColorFilter(if (enable) null else AppTool.getInstance().grayColorFilter)
    } else {
        if (this.background != null) {
            this.background.colorFilter =
                if (enable) null else AppTool.getInstance().grayColorFilter
        }
    }
}

fun View.setViewEnabledState(enable: Boolean) {
    isEnabled = enable
    if (this is ImageView) {
        setColorFilter(if (enable) null else AppTool.getInstance().grayColorFilter)
    } else {
        if (this.background != null) {
            this.background.colorFilter =
                if (enable) null else AppTool.getInstance().grayColorFilter
        }
    }
}

fun TextView.setBankIcon(bankcode: String) {
    // A transparent drawable is the default, so unknown bank codes still occupy the icon slot.
    var drawable = ResourceUtils.getDrawable(context, R.color.transparent)
    BankProvider.fromName(bankcode)?.let {
        drawable = ResourceUtils.getDrawable(context, it.icon)
    }
    // setCompoundDrawables draws using the drawable's own bounds, so a fixed 150 by 70 pixel size
    // is set first.
    drawable?.setBounds(0, 0, 150, 70)
    setCompoundDrawables(drawable, null, null, null)

}

fun getGameIconUrl(data: GameOptionData): String {
    // setIDData runs before the check, so the check reads providerId and gameId as they are after
    // that call.
    data.setIDData()
    // An empty string is returned when either ID is null or empty.
    if (data.providerId.isNullOrEmpty() || data.gameId.isNullOrEmpty()) return ""
    val localeTag =
        if (LocaleUtil.isEnglishLocale()) "en-US" else "vi-VN"
    return String.format(
        "%s/images/%s/games/%s/%s_%s_%s@3x.webp",
        "https://storage.gamehost.example",
        "GAMESITE",
        data.providerId,
        data.gameId,
        localeTag,
        "m"
    )
}

fun ImageView.loadWebPImage(resId: Int) {
    Glide.with(context)
        .load(resId)
        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(FitCenter()))
        .into(this)
}

fun EditText.onEditorAction(actionId: Int, runAction: (v: TextView) -> Unit) {
    this.setOnEditorActionListener { v, aId, _ ->
        if (aId == actionId) {
            runAction(v)
        }
        // Returning false leaves the event unconsumed, so default editor handling still runs even
        // after runAction.
        false
    }
}

fun View.onClickDebounce(debounceTime: Long = 200L, doClick: (v: View?) -> Unit) {
    // Replaces any earlier click listener; the default gap is 200 ms.
    this.setOnClickListener(DebouncingOnClickListener(debounceTime, doClick))
}

fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

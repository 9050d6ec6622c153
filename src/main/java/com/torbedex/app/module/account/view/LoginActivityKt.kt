/*
 * Makes links in a TextView call app code instead of the default link action.
 */
package com.torbedex.app.module.account.view

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * Replaces each URLSpan with a ClickableSpan over the same range that passes its url to onClick; a
 * null onClick leaves the links inert. LinkMovementMethod is set so the spans receive taps.
 */
fun TextView.handleUrlClicks(onClick: ((url: String) -> Unit)?) {
    val spannableString = SpannableStringBuilder.valueOf(text)
    val urlSpans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)

    for (urlSpan in urlSpans) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick?.invoke(urlSpan.url)
            }
        }

        spannableString.setSpan(
            clickableSpan,
            spannableString.getSpanStart(urlSpan),
            spannableString.getSpanEnd(urlSpan),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.removeSpan(urlSpan)
    }

    this.text = spannableString
    this.movementMethod = LinkMovementMethod.getInstance()
}

/*
 * Top-level extension helpers for contexts, views, strings and config, exposed to Java as
 * ExpandKt. applyWebBaseUrl writes Config.baseUrl and buildTokenUrl reads it, so token URLs follow
 * the last applied config.
 */
@file:JvmName("ExpandKt")

package com.torbedex.app.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.CookieManager
import android.widget.Toast
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.app.constants.Config
import com.torbedex.app.utils.DebouncingOnClickListener
import org.json.JSONObject

/**
 * On API 23 and above this returns the receiver itself; only older versions get the application
 * context.
 */
fun Context.applicationContextCompat() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    this
} else {
    applicationContext
}

fun View.setDebouncedClickListener(
    intervalMillis: Long =  200L,
    doClick: (View) -> Unit
) = setOnClickListener(DebouncingOnClickListener(intervalMillis, doClick))


/**
 * Open the url in the default web browser
 *
 * @param url: String
 */
fun Context.openInBrowser(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Shown when no installed app accepts the VIEW intent, instead of letting the exception
        // crash the caller.
        Toast.makeText(this, "No application that can handle this link found", Toast.LENGTH_SHORT).show()
    }
}

/**
 * ใช้ appWebview เป็นหลัก, ว่างให้ fallback ไป pwa แล้วไปที่ domain หลัก
 */
fun ConfigBean.applyWebBaseUrl() {
    urls?.also {
        // Picks a non-empty appWebview, else pwa even when empty, else the default host; an empty
        // pwa still ends up as the default through the Config.baseUrl getter.
        val baseUrl = it.appWebview?.takeIf { url -> url.isNotEmpty() } ?: (it.pwa ?: "https://play.game.example")
        Config.baseUrl = baseUrl.replaceFirst(Regex("/$"), "")
    }
}

fun String.parseJsonOrNull() = try {
    JSONObject(this)
} catch (e: Exception) {
    null
}

/**
 * Whole gibibytes by integer division: 1610612736 bytes gives 1, and null gives 0.
 */
fun Long?.bytesToGb() = if (this == null) 0L else (this / (1024 * 1024 * 1024))

fun String.isMeaningfulValue() = isNotEmpty() && this != "undefined" && this != "null"

fun buildTokenUrl(token: String?) = token?.let { "${Config.baseUrl}/?x=$it" }

fun String.isHttpsUrl() = Regex("""https://(.*?)/""").containsMatchIn(this)

fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun isCookieManagerAvailable(): Boolean {
    return try {
        CookieManager.getInstance()
        true
    } catch (e: Exception) {
        false
    }
}

/*
 * Classifies WebView urls by returning the first keyword from a UrlContains instance that the url
 * contains. It returns elseUrl when nothing matches or the url is null. Each of the four matchers
 * serves a different WebView callback with its own keyword list and logs the url under the DEBUG
 * tag first. Callers get back the keyword string itself, so they can compare it with the same
 * UrlContains fields.
 */
package com.torbedex.app.utils

import android.webkit.WebResourceRequest
import timber.log.Timber

object UrlCheckUtils {

    /**
     * A single shared instance holds every keyword the matchers compare against.
     */
    private val urlKeywords = UrlContains()

    fun matchInterceptedUrl(request: WebResourceRequest): String {
        Timber.tag("DEBUG").d("\u2B55shouldInterceptRequest: url = ${request.url} header = ${request.requestHeaders}")
        val url = request.url
        return if (url != null) {
            // Checks run from top to bottom and the first hit wins, so a url containing several
            // keywords gets the earliest one; reordering these branches changes the result.
            when {
                url.toString().contains(urlKeywords.gamePlayUrl) -> {
                    urlKeywords.gamePlayUrl
                }
                url.toString().contains(urlKeywords.gameLogoutUrl) -> {
                    urlKeywords.gameLogoutUrl
                }
                url.toString().contains(urlKeywords.loginLogoPath) -> {
                    urlKeywords.loginLogoPath
                }
                url.toString().contains(urlKeywords.cloudflareHost) -> {
                    urlKeywords.cloudflareHost
                }
                url.toString().contains(urlKeywords.userLogoutPath) -> {
                    urlKeywords.userLogoutPath
                }
                url.toString().contains(urlKeywords.gameIconPath) -> {
                    urlKeywords.gameIconPath
                }
                else -> {
                    urlKeywords.elseUrl
                }
            }
        } else {
            urlKeywords.elseUrl
        }
    }

    fun matchCreateWindowUrl(url: String): String {
        Timber.tag("DEBUG").d("\u2B55onCreateWindow: url = $url")
        return when {
            // Urls containing mobileFacebookHost are also reported as mFacebookHost, so callers
            // can handle both in one branch. Either one also needs the case-sensitive text share
            // somewhere in the url, or it falls through to elseUrl.
            url.contains(urlKeywords.mFacebookHost) && url.contains("share")-> {
                urlKeywords.mFacebookHost
            }
            url.contains(urlKeywords.mobileFacebookHost) && url.contains("share")-> {
                urlKeywords.mFacebookHost
            }
            else -> {
                urlKeywords.elseUrl
            }
        }
    }

    fun matchOverrideUrl(request: WebResourceRequest): String {
        Timber.tag("DEBUG").d("\u2B55\uFE0FshouldOverrideUrlLoading: url = ${request.url} header = ${request.requestHeaders}")
        val url = request.url
        return if (url != null) {
            when {
                // facebookCallbackUrl is tested before facebookLoginUrl, so a url containing both
                // is reported as the callback.
                url.toString().contains(urlKeywords.facebookCallbackUrl) -> {
                    urlKeywords.facebookCallbackUrl
                }
                url.toString().contains(urlKeywords.facebookLoginUrl) -> {
                    urlKeywords.facebookLoginUrl
                }
                url.toString().contains(urlKeywords.zaloLoginUrl) -> {
                    urlKeywords.zaloLoginUrl
                }
                else -> {
                    urlKeywords.elseUrl
                }
            }
        } else {
            urlKeywords.elseUrl
        }
    }

    fun matchHttpError(request: WebResourceRequest): String {
        Timber.tag("DEBUG").d("\u2B55onReceivedHttpError: url = ${request.url} header = ${request.requestHeaders}")
        val url = request.url
        return if (url != null) {
            when {
                // Only gamePlayUrl and facebookCallbackUrl are singled out for HTTP errors; any
                // other failing url returns elseUrl.
                url.toString().contains(urlKeywords.gamePlayUrl) -> {
                    urlKeywords.gamePlayUrl
                }
                url.toString().contains(urlKeywords.facebookCallbackUrl) -> {
                    urlKeywords.facebookCallbackUrl
                }
                else -> {
                    urlKeywords.elseUrl
                }
            }
        } else {
            urlKeywords.elseUrl
        }
    }
}

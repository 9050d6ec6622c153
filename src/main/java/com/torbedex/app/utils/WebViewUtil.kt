/*
 * Serves web requests from a local H5 cache: given a URL and game provider, it asks H5CacheManager
 * for a stored response and, on a hit, adds permissive CORS headers before returning it.
 */
package com.torbedex.app.utils

import android.content.Context
import android.webkit.WebResourceResponse
import com.torbedex.jetthailibrary.cache.H5CacheManager
import com.torbedex.jetthailibrary.constants.GameProvider
import java.util.Hashtable

object WebViewUtil {
	/**
	 * Returns null when the context is missing, when AppUtils.shouldSkipInit() is true, for
	 * GameProvider.NONE, or on a cache miss; a null gameId is passed on as an empty string.
	 */
	fun loadCachedResource(context: Context?, url: String, gameProvider: GameProvider, gameId: String? = ""): WebResourceResponse? {
        if (context == null) {
            return null
        } else if (AppUtils.shouldSkipInit()) {
            return null
        } else if (gameProvider == GameProvider.NONE) {
            return null
        } else {
            val webResourceResponse = H5CacheManager.getCacheResource(context, url, "TYBOI", gameProvider, gameId.orEmpty())
                ?: return null
            // Allow the WebView to read the cached response cross-origin
            val headers: MutableMap<String, String> = Hashtable()
            headers["access-control-allow-methods"] = "GET, POST, OPTIONS"
            headers["access-control-allow-origin"] = "*"
            // This sets the response's header map to just these two entries.
            webResourceResponse.setResponseHeaders(headers)
            return webResourceResponse
        }
    }
}

package com.torbedex.app.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceResponse;

import com.torbedex.jetthailibrary.cache.H5CacheManager;
import com.torbedex.jetthailibrary.constants.GameProvider;

import java.util.Hashtable;
import java.util.Map;

public class WebViewUtil {
    /**
     * 从缓存中获取WebResourceResponse
     */
    public static WebResourceResponse getCachedResponse(Context context, String url,String providerId,String gameId) {
        // A missing provider or game id skips the cache and returns null, so the WebView loads from the
        // network.
        if (EmptyUtils.isEmpty2(providerId)) return null;
        if (EmptyUtils.isEmpty2(gameId)) return null;

        WebResourceResponse response = H5CacheManager.getCachedResponse(context, url, "TYBOI", providerId,gameId);
        if (response == null) { // 没有找到对应的缓存资源
            return null;
        }
        // 允许跨域访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Hashtable rejects null keys and values.
            Map<String, String> headers = new Hashtable<String, String>();
            headers.put("access-control-allow-methods", "GET, POST, OPTIONS");
            headers.put("access-control-allow-origin", "*");
            response.setResponseHeaders(headers);
        }
        return response;
    }

    /**
     * The web version's lookup: the cached file of a provider, where a game id is optional. Null
     * (load from the network) without a context or for provider NONE.
     */
    public static WebResourceResponse loadCachedResource(Context context, String url, GameProvider gameProvider) {
        return loadCachedResource(context, url, gameProvider, "");
    }

    public static WebResourceResponse loadCachedResource(Context context, String url, GameProvider gameProvider, String gameId) {
        if (context == null || gameProvider == GameProvider.NONE) return null;
        WebResourceResponse response = H5CacheManager.getCacheResource(context, url, "TYBOI", gameProvider, gameId == null ? "" : gameId);
        if (response == null) return null;
        Map<String, String> headers = new Hashtable<String, String>();
        headers.put("access-control-allow-methods", "GET, POST, OPTIONS");
        headers.put("access-control-allow-origin", "*");
        response.setResponseHeaders(headers);
        return response;
    }
}

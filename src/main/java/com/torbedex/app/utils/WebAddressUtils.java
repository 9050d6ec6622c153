/*
 * Checks a URL against a fixed list of allowed prefixes. A URL is accepted only when the prefix
 * ends at the URL's end or right before a '/', '?' or '#'.
 */
package com.torbedex.app.utils;

public class WebAddressUtils {
    private static final String[] allowedUrls = new String[]{"https://www.game-portal.example",
            "https://lobby.game-host.example/web/lobby/core/index.aspx"};

    public static boolean isAllowedUrl(String url) {
        return startsWithAny(allowedUrls, url);
    }

    private static boolean startsWithAny(String[] array, String url) {
        if (url == null) {
            return false;
        }
        for (int i = 0; i < array.length; i++) {
            if (url.startsWith(array[i]) && endsAtBoundary(url, array[i].length())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only called after startsWith has matched, so charAt stays in range. For example, the portal
     * prefix followed by "/play" passes, while the same prefix followed by "x" fails.
     */
    private static boolean endsAtBoundary(String url, int prefixLength) {
        if (url.length() == prefixLength) {
            return true;
        }
        char next = url.charAt(prefixLength);
        return next == '/' || next == '?' || next == '#';
    }
}

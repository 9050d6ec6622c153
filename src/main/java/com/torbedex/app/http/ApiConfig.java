/*
 * Holds the server endpoints and app credentials as static values that are set when the class
 * loads.
 */
package com.torbedex.app.http;

import com.torbedex.jetthailibrary.common.utils.EmptyUtils;

public class ApiConfig {

    /**
     * A system property named tyboi.api.url overrides the default, which joins host, version and
     * app code with slashes and ends in a slash, so endpoint names append directly, as getConfig
     * does.
     */
    public static final String apiBaseUrl = System.getProperty("tyboi.api.url", String.format("%s/%s/%s/", "https://api.example", "v1", "TYBOI"));

    public static final String apkBaseUrl = String.format("%s/site_resources/%s/apk/", "https://storage.example", getAppCode());

    public static String appId;

    public static String appSecret = "YOUR_APP_SECRET";

    static {
        // These URLs are built but not kept
        String.format("https://storage.googleapis.com/%s/site_resources/%s/target/target.json", "example-bucket", "TYBOI");
        String configUrl = apiBaseUrl + "getConfig";
        String paymentCallbackUrl = apiBaseUrl + "payment/callback";
        appId = "YOUR_APP_ID";
    }

    public static String getAppCode() {
        if (!EmptyUtils.isEmpty("")) {
        }
        return "TYBOI";
    }

    public static boolean isTestMode() {
        return false;
    }
}

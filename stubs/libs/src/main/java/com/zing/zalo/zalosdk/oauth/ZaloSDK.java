// Stand-in for the Zalo SDK (com.zing.zalo.zalosdk.oauth), for local runs and tests; implements only the members the app calls.
package com.zing.zalo.zalosdk.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.zing.zalo.zalosdk.oauth.model.ErrorResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Offline sign-in: no Zalo service is contacted. authenticate hands out a code that carries the
 * PKCE code challenge, the token exchange checks the verifier against it, and the profile is
 * derived from the access token. Every result is delivered on the main thread.
 */
public class ZaloSDK {
    public static final ZaloSDK Instance = new ZaloSDK();

    private static final String CODE_PREFIX = "zcode.";
    private static final String TOKEN_PREFIX = "zat.";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long applicationId;
    private volatile boolean authenticated;

    private ZaloSDK() {
    }

    public void setApplicationID(long applicationId) {
        this.applicationId = applicationId;
    }

    /** No sign-in activity is started, so there is no result to take. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void unauthenticate() {
        authenticated = false;
    }

    /**
     * activity and loginVia are ignored, so no sign-in screen opens as it does with the real SDK;
     * success sets the flag that the token exchange requires.
     */
    public void authenticateZaloWithAuthenType(Activity activity, LoginVia loginVia, String codeChallenge,
                                               OAuthCompleteListener listener) {
        mainHandler.post(() -> {
            if (applicationId == 0) {
                listener.onAuthenError(new ErrorResponse(-1, "application id not set",
                        "setApplicationID was not called", "Zalo application id is missing"));
            } else if (codeChallenge == null || codeChallenge.isEmpty()) {
                listener.onAuthenError(new ErrorResponse(-2, "invalid code challenge",
                        "empty code challenge", "A PKCE code challenge is required"));
            } else {
                authenticated = true;
                listener.onGetOAuthComplete(new OauthResponse(CODE_PREFIX + applicationId + "." + codeChallenge));
            }
        });
    }

    public void getAccessTokenByOAuthCode(Context context, String code, String codeVerifier,
                                          ZaloOpenAPICallback callback) {
        JSONObject result = new JSONObject();
        try {
            String challenge = code != null && code.startsWith(CODE_PREFIX)
                    ? code.substring(code.indexOf('.', CODE_PREFIX.length()) + 1) : null;
            // A code is accepted only after a successful authenticate, and only when
            // base64url(SHA-256(verifier)) equals the challenge in the code; the real SDK asks
            // Zalo's OAuth server instead.
            if (!authenticated || challenge == null || codeVerifier == null
                    || !challenge.equals(base64Url(sha256(codeVerifier)))) {
                result.put("error", -3).put("message", "invalid oauth code or code verifier");
            } else {
                result.put("access_token", TOKEN_PREFIX + hex(sha256("access:" + code)))
                        .put("refresh_token", "zrt." + hex(sha256("refresh:" + code)))
                        .put("expires_in", 3600);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> callback.onResult(result));
    }

    /** Builds the requested fields (id, name, picture) from the access token. */
    public void getProfile(Context context, String accessToken, ZaloOpenAPICallback callback, String[] fields) {
        JSONObject result = new JSONObject();
        try {
            if (accessToken == null || !accessToken.startsWith(TOKEN_PREFIX)) {
                result.put("error", -4).put("message", "invalid access token");
            } else {
                // The profile here is made up from the token's digest, with the name taken from
                // the id's last four digits; it is not the signed-in user's Zalo profile that the
                // real SDK returns.
                String id = new BigInteger(1, Arrays.copyOf(sha256("profile:" + accessToken), 8)).toString();
                for (String field : fields == null ? new String[0] : fields) {
                    if ("id".equals(field)) {
                        result.put("id", id);
                    } else if ("name".equals(field)) {
                        result.put("name", "Zalo user " + id.substring(Math.max(0, id.length() - 4)));
                    } else if ("picture".equals(field)) {
                        result.put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> callback.onResult(result));
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02x", bytes[i]));
        }
        return sb.toString();
    }
}

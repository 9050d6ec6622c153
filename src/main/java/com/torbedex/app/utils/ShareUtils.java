/*
 * Builds a referral link for the current user and opens Facebook's share dialog with it, or with a
 * link and hashtag taken from a page-supplied URL. buildShareUrl tags the link with the
 * Base64-encoded user id and a traffic source, and shareToFacebook passes the Facebook login mode
 * as that source. Both share methods create a fresh CallbackManager, register the dialog callback
 * on it and return it; the caller must pass activity results to that manager for the callback to
 * run. When share gets no callback, it reports each outcome through logShare.
 */
package com.torbedex.app.utils;

import android.net.Uri;
import android.util.Base64;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.torbedex.app.common.GlobalConstant;
import com.torbedex.app.common.state.UserInfo;
import com.torbedex.app.constants.LoginMode;
import com.torbedex.app.tool.AppTool;

public class ShareUtils {

    public static CallbackManager shareToFacebook(ShareDialog facebookShareDialog, FacebookCallback<Sharer.Result> callback) {
        CallbackManager callbackManager;
        callbackManager = CallbackManager.Factory.create();
        String shareUrl = buildShareUrl(LoginMode.Facebook.getMode());
        // An empty link returns before any callback is registered or any dialog is shown, so the
        // returned manager has nothing attached.
        if (AppTool.isEmpty(shareUrl)) return callbackManager;
        if (callback != null) facebookShareDialog.registerCallback(callbackManager, callback);

        String hashtag = "hashtag : " + GlobalConstant.INSTANCE.getAppTag();

        // When no share dialog can be shown, the method returns without showing anything and,
        // unlike share, logs nothing.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareUrl))
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(GlobalConstant.INSTANCE.getAppTag()).build())
                    .build();
            facebookShareDialog.show(content);
        }
        return callbackManager;
    }

    public static String buildShareUrl(String src) {
        String uuid = UserInfo.Companion.getInstance().getUserData().getUid_site();
        // A null or empty src becomes "direct", which gives a query ending in ref=<encoded
        // id>&utm_source=direct&utm_medium=social&utm_campaign=normal.
        src = AppTool.isEmpty(src) ? "direct" : src;
        try {
            // Base64.DEFAULT ends its output with a line break, and trim removes it. Any exception
            // here, such as a null id failing getBytes, falls back to the unencoded id in ref.
            return String.format("%s/?ref=%s&utm_source=%s&utm_medium=social&utm_campaign=normal",
                    "https://www.game-portal.example",
                    new String(Base64.encode(uuid.getBytes(), Base64.DEFAULT)).trim(), src);
        } catch (Exception e) {
            return String.format("%s/?ref=%s&utm_source=%s&utm_medium=social&utm_campaign=normal",
                    "https://www.game-portal.example", uuid, src);
        }
    }


    /**
     * The web version's share of a Facebook share link opened by the page (query parameters
     * app_id, href and hashtag). Without a callback, the outcome is logged as share_dialog.
     */
    public static CallbackManager share(ShareDialog shareDialog, String url, FacebookCallback<Sharer.Result> shareCallback) {
        CallbackManager callbackManager = CallbackManager.Factory.create();
        shareDialog.registerCallback(callbackManager, shareCallback != null ? shareCallback : new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                logShare(new LogEventData("STATUS", "SUCCESS"));
            }

            @Override
            public void onCancel() {
                logShare(new LogEventData("STATUS", "CANCEL"));
            }

            @Override
            public void onError(FacebookException error) {
                if (error.getMessage() != null) {
                    logShare(new LogEventData("STATUS", "ERROR"), new LogEventData("MESSAGE", error.getMessage()));
                } else {
                    logShare(new LogEventData("STATUS", "ERROR"));
                }
            }
        });
        // A missing query parameter reaches the SDK as the text "null", because String.valueOf
        // turns a null into that string.
        Uri uri = Uri.parse(url);
        // The application id is set on the SDK before the dialog is shown, so the page's app id is
        // the one used for this share.
        FacebookSdk.setApplicationId(String.valueOf(uri.getQueryParameter("app_id")));
        String href = String.valueOf(uri.getQueryParameter("href"));
        String hashtag = String.valueOf(uri.getQueryParameter("hashtag"));
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(href))
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashtag).build())
                    .build());
        } else {
            logShare(new LogEventData("STATUS", "CANNOT SHOW"));
        }
        return callbackManager;
    }

    /**
     * Every outcome goes under the one event name share_dialog, with the varargs pairs as
     * parameters, for example STATUS=ERROR together with MESSAGE=<error text>.
     */
    private static void logShare(LogEventData... data) {
        DataReportUtils.INSTANCE.logEvent(LogEventType.share_dialog.name(), data);
    }
}

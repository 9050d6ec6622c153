package com.torbedex.app.utils;

import android.net.Uri;
import android.util.Base64;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.torbedex.app.common.GlobalConstant;
import com.torbedex.app.common.state.UserInfo;
import com.torbedex.app.constants.LoginMode;
import com.torbedex.app.tool.AppTool;

public class ShareUtils {

    /**
     * A new CallbackManager is returned on every call, even when no dialog is shown. The callback
     * is registered only when a share URL exists and the callback is non-null.
     */
    public static CallbackManager shareToFacebook(ShareDialog facebookShareDialog, FacebookCallback<Sharer.Result> callback) {
        CallbackManager callbackManager;
        callbackManager = CallbackManager.Factory.create();
        String shareUrl = buildShareUrl(LoginMode.Facebook.getMode());
        // With no URL, return early without registering the callback or showing the dialog.
        if (AppTool.isEmpty(shareUrl)) return callbackManager;
        if (callback != null) facebookShareDialog.registerCallback(callbackManager, callback);

        String hashtag = "hashtag : " + GlobalConstant.INSTANCE.getAppTag();

        // If the dialog cannot show link content, nothing is shown and the callback never fires.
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

    /**
     * An empty source becomes "direct". ref is the Base64 of the user's uid, trimmed because
     * Base64.DEFAULT ends its output with a newline.
     */
    public static String buildShareUrl(String src) {
        String uuid = UserInfo.Companion.getInstance().getUserData().getUid_site();
        src = AppTool.isEmpty(src) ? "direct" : src;
        try {
            return String.format("%s/?ref=%s&utm_source=%s&utm_medium=social&utm_campaign=normal",
                    "https://www.game-portal.example",
                    new String(Base64.encode(uuid.getBytes(), Base64.DEFAULT)).trim(), src);
        } catch (Exception e) {
            // Used when encoding throws, for example on a null uid. The raw uid goes into ref
            // instead.
            return String.format("%s/?ref=%s&utm_source=%s&utm_medium=social&utm_campaign=normal",
                    "https://www.game-portal.example", uuid, src);
        }
    }

}

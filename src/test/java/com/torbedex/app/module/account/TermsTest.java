/*
 * Finds the single ClickableSpan in the login screen's tvTOS text, invokes it directly, and checks
 * that the TermOfServiceDialog's WebView loaded the bundled TERMSCONDITIONS.html asset.
 */
package com.torbedex.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;
import com.th1games.tyboi.R;
import com.torbedex.app.module.account.view.LoginActivity;
import com.torbedex.app.module.view.TermOfServiceDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The terms link on the login screen opens the terms dialog on its asset. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest extends AccountTestBase {
    @Test
    public void termsLinkOpensTheTermsAsset() {
        LoginActivity activity = startLogin();
        TextView tos = activity.findViewById(R.id.tvTOS);
        ClickableSpan[] links = ((Spanned) tos.getText()).getSpans(0, tos.getText().length(), ClickableSpan.class);
        // Requiring exactly one span ensures links[0] is the terms link.
        assertEquals(1, links.length);
        links[0].onClick(tos);
        TermOfServiceDialog dialog = waitForFragment(activity, TermOfServiceDialog.class);
        WebView web = dialog.requireView().findViewById(R.id.mWebView);
        // Robolectric's shadow records the URL passed to the WebView, so the check needs no
        // rendered page.
        assertEquals("file:///android_asset/TERMSCONDITIONS.html", shadowOf(web).getLastLoadedUrl());
    }
}

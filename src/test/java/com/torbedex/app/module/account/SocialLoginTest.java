/*
 * Signs in through the Facebook and Zalo buttons on the login screen and checks that each ends in
 * the lobby with the provider's name in the saved account. For Facebook, FakeGraph answers the
 * SDK's https request to a graph host with meJson when the path ends in /me, and a current access
 * token is set before the button is clicked.
 */
package com.torbedex.app.module.account;

import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.th1games.tyboi.R;
import com.torbedex.app.module.account.view.LoginActivity;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Facebook and Zalo sign-in, then POST appLogin and on to the lobby. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest extends AccountTestBase {

    @Test
    public void facebookSignInLogsIntoTheApp() {
        // install returns early once its flag is set and ignores the Error raised when the URL
        // handler factory is already set, so calling it in each test is harmless.
        FakeGraph.install();
        FakeGraph.meJson = "{\"id\":\"10001234\",\"name\":\"Fb Tester\",\"email\":\"fb@example.com\","
                + "\"picture\":{\"data\":{\"height\":50,\"is_silhouette\":false,\"url\":\"https://example.com/p.png\",\"width\":50}}}";
        LoginActivity activity = startLogin();
        // What the SDK's sign-in leaves behind: the current access token of the user.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-1", "000000000000000", "10001234",
                Arrays.asList("public_profile", "email"), Collections.emptyList(), Collections.emptyList(),
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600_000L),
                new Date(), null));
        click(activity.getWindow().getDecorView(), R.id.bt_facebook);
        assertLobby(activity);
        // The saved account JSON must contain the provider name "facebook".
        assertTrue(prefs().getAccount().contains("facebook"));
    }

    @Test
    public void zaloSignInLogsIntoTheApp() {
        LoginActivity activity = startLogin();
        click(activity.getWindow().getDecorView(), R.id.bt_zalo);
        assertLobby(activity);
        // This path runs without installing FakeGraph or setting any token first.
        assertTrue(prefs().getAccount().contains("zalo"));
    }
}

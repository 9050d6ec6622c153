/*
 * Drives the login screen under Robolectric through auto-login from a saved token or a saved phone
 * account, the phone dialog's login and register paths, form validation and server error codes,
 * and checks where each one ends: the lobby, a toast or an error dialog. Most tests start the
 * screen with startLogin, open the phone dialog with openPhoneDialog, type into it with fill and
 * tap a button, then assert through assertLobby or shadowNext. Shared preferences carry state
 * across the steps: tests seed a token or an account before the screen starts, and read the token
 * and the saved account afterwards.
 */
package com.torbedex.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.th1games.tyboi.R;
import com.torbedex.app.module.account.view.LoginActivity;
import com.torbedex.app.module.account.view.LoginDialog;
import com.torbedex.app.module.index.Lobby;
import com.torbedex.app.module.view.MessageDialog;
import com.torbedex.jetthailibrary.model.AccountBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Auto-login, phone login, register, and the error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends AccountTestBase {

    /**
     * Clicks through the whole decor view so that bt_phone is looked up across the activity's
     * layout, then waits for the LoginDialog fragment so callers never get a dialog that is not
     * yet attached.
     */
    private static LoginDialog openPhoneDialog(LoginActivity activity) {
        click(activity.getWindow().getDecorView(), R.id.bt_phone);
        return waitForFragment(activity, LoginDialog.class);
    }

    /**
     * requireView throws while the dialog has no view, which is why callers pass a dialog obtained
     * from waitForFragment.
     */
    private static void fill(LoginDialog dialog, String phone, String password) {
        ((TextView) dialog.requireView().findViewById(R.id.editText)).setText(phone);
        ((TextView) dialog.requireView().findViewById(R.id.etPassword)).setText(password);
    }

    @Test
    public void savedTokenReachesTheLobby() {
        // a previous run left its token, and no account to fall back on
        Lobby.INSTANCE.login();
        // Clearing the account after login leaves only the token, so this test starts the screen
        // with a token and no account.
        prefs().clearAccount();
        assertLobby(startLogin());
    }

    @Test
    public void savedPhoneAccountLogsIn() {
        // The account is stored in prefs as Gson JSON, with the country code and the local number
        // in separate fields, before the screen starts.
        AccountBean account = new AccountBean();
        account.setProvider("phone");
        account.setCountryCode("84");
        account.setPhone("912345678");
        account.setPassword(DEMO_PASSWORD);
        prefs().setAccount(new Gson().toJson(account));
        LoginActivity activity = startLogin();
        assertLobby(activity);
        // A non-empty token after reaching the lobby shows that the login from the saved account
        // stored one.
        assertFalse(prefs().getUserToken().isEmpty());
    }

    @Test
    public void phoneLoginReachesTheLobbyAndSavesTheAccount() {
        LoginActivity activity = startLogin();
        LoginDialog dialog = openPhoneDialog(activity);
        fill(dialog, DEMO_PHONE, DEMO_PASSWORD);
        click(dialog.requireView(), R.id.loginBtn);
        assertLobby(activity);
        assertFalse(prefs().getUserToken().isEmpty());
        // The saved account JSON is searched only for the digits 912345678, not for a whole
        // formatted phone string.
        assertTrue(prefs().getAccount().contains("912345678"));
    }

    @Test
    public void phoneLoginAfterTheScreenIsRebuilt() {
        // setup() runs the activity through create, start and resume before the phone button is
        // clicked.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Lobby.idle(500);
        openPhoneDialog(controller.get());
        // the screen turns: the framework rebuilds the activity and its dialog
        LoginActivity activity = controller.recreate().get();
        // After recreate, the earlier dialog belongs to the destroyed activity, so the restored
        // LoginDialog is looked up again on the new one; filling the old one would not reach the
        // views now on screen.
        LoginDialog dialog = waitForFragment(activity, LoginDialog.class);
        fill(dialog, DEMO_PHONE, DEMO_PASSWORD);
        click(dialog.requireView(), R.id.loginBtn);
        assertLobby(activity);
    }

    @Test
    public void wrongPasswordShowsTheErrorCode() {
        LoginActivity activity = startLogin();
        LoginDialog dialog = openPhoneDialog(activity);
        // With the wrong password "000000" the test expects an error dialog with code ERR_A102,
        // and shadowNext confirms that nothing was started.
        fill(dialog, DEMO_PHONE, "000000");
        click(dialog.requireView(), R.id.loginBtn);
        MessageDialog error = waitForFragment(activity, MessageDialog.class);
        assertEquals("ERR_A102", ((TextView) error.requireView().findViewById(R.id.tvErrorCode)).getText().toString());
        assertNull(shadowNext(activity));
    }

    @Test
    public void emptyPasswordIsRefusedByTheForm() {
        LoginActivity activity = startLogin();
        LoginDialog dialog = openPhoneDialog(activity);
        fill(dialog, DEMO_PHONE, "");
        click(dialog.requireView(), R.id.loginBtn);
        // The idle lets the toast post before the latest toast is read.
        Lobby.idle(500);
        assertEquals(activity.getString(R.string.validatorFailed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowNext(activity));
    }

    @Test
    public void invalidPhoneIsRefusedByTheForm() {
        LoginActivity activity = startLogin();
        LoginDialog dialog = openPhoneDialog(activity);
        // "abc" fails the same form check as an empty password and gives the same validatorFailed
        // toast.
        fill(dialog, "abc", DEMO_PASSWORD);
        click(dialog.requireView(), R.id.loginBtn);
        Lobby.idle(500);
        assertEquals(activity.getString(R.string.validatorFailed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowNext(activity));
    }

    @Test
    public void registerThenLogsInAutomatically() {
        LoginActivity activity = startLogin();
        LoginDialog dialog = openPhoneDialog(activity);
        click(dialog.requireView(), R.id.signup);
        // Tapping signup switches the dialog to register mode, which shows as registerBtn becoming
        // visible.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.registerBtn).getVisibility());
        String phone = newPhone();
        fill(dialog, phone, "654321");
        click(dialog.requireView(), R.id.registerBtn);
        assertLobby(activity);
        // substring(1) drops the first character before the search; for a phone "0912345678" the
        // saved account is searched for "912345678".
        assertTrue(prefs().getAccount().contains(phone.substring(1)));
    }

    /** A stale token is dropped and the login screen shows the error it was sent with. */
    @Test
    public void staleTokenIsClearedAndTheErrorShown() {
        prefs().setUserToken("stale-token");
        // a signed-in user has run the app before: the language is chosen (else the screen recreates itself)
        prefs().setAppLanguage("vi");
        // The error travels as a Bundle under the "error" extra with the keys errorCode and
        // errorMessage, and the code is expected in the MessageDialog's tvErrorCode.
        Bundle error = new Bundle();
        error.putString("errorCode", "ERR_A101");
        error.putString("errorMessage", "Please log in again.");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(context(), LoginActivity.class).putExtra("error", error)).setup().get();
        MessageDialog dialog = waitForFragment(activity, MessageDialog.class);
        assertEquals("ERR_A101", ((TextView) dialog.requireView().findViewById(R.id.tvErrorCode)).getText().toString());
        Lobby.idle(1500);
        // A null token and an empty one both map to "", so either counts as cleared.
        assertEquals("", prefs().getUserToken() == null ? "" : prefs().getUserToken());
        assertNull(shadowNext(activity));
    }

    /**
     * Idles for 1500 ms first so that a start posted after the last step still lands before
     * getNextStartedActivity is read; null means nothing was started.
     */
    private static Intent shadowNext(LoginActivity activity) {
        Lobby.idle(1500);
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }
}

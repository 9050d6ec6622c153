/*
 * Shows the profile dialog over a plain AppCompatActivity for the signed-in demo user and checks
 * it against what the server returns, then covers renaming, the level tiers and logout.
 * openProfile runs before each test: it logs in, shows a CustomDialog of type userInfo, waits for
 * the UserInfoFragment and then for its uid field to fill, so every test begins on a loaded
 * profile. self() fetches the user directly from AccountRepository and is the reference that the
 * displayed fields and the rename are compared with.
 */
package com.torbedex.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import com.google.gson.Gson;
import com.th1games.tyboi.R;
import com.torbedex.app.common.state.UserInfo;
import com.torbedex.app.module.account.view.LevelDescriptionFragment;
import com.torbedex.app.module.account.view.LoginActivity;
import com.torbedex.app.module.account.view.UserInfoFragment;
import com.torbedex.app.module.index.Lobby;
import com.torbedex.app.module.view.CustomDialog;
import com.torbedex.app.module.view.CustomType;
import com.torbedex.app.module.view.LogoutDialog;
import com.torbedex.jetthailibrary.model.UserData;
import com.torbedex.jetthailibrary.network.repository.AccountRepository;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile, rename, level tiers and logout, in the profile dialog of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountTestBase {
    /**
     * Owns the fragment manager that the profile, level tiers and logout confirm dialogs are shown
     * in and looked up on.
     */
    private AppCompatActivity host;
    private UserInfoFragment profile;

    @Before
    public void openProfile() {
        // the demo user: the one with a bound bank account
        Lobby.INSTANCE.login();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new CustomDialog(CustomType.userInfo).showSafely(host.getSupportFragmentManager());
        profile = waitForFragment(host, UserInfoFragment.class);
        // Waiting for tvUidsite to fill means the user's data has arrived; without this wait, the
        // text checks could read empty fields.
        Lobby.INSTANCE.waitUntil("uid", () -> !text(R.id.tvUidsite).isEmpty());
    }

    private String text(int id) {
        return ((TextView) profile.requireView().findViewById(id)).getText().toString();
    }

    private static UserData self() {
        MutableLiveData<UserData> self = new MutableLiveData<>();
        // The LiveData arguments that go unread are throwaway instances; getSelf posts into self
        // and Lobby.await waits for it, and each call asks again, so polling self() sees later
        // changes.
        new AccountRepository(new MutableLiveData<>()).getSelf(self, new MutableLiveData<>(), null);
        return Lobby.INSTANCE.await(self);
    }

    @Test
    public void profileShowsTheUser() {
        UserData self = self();
        assertEquals(self.getUid_site(), text(R.id.tvUidsite));
        assertEquals(self.getPhone(), text(R.id.tvPhone));
        assertEquals(self.getNickname(), text(R.id.etName));
        // The level is an int, so it is compared as the text the view shows.
        assertEquals(String.valueOf(self.getLevel()), text(R.id.tvLevel));
        // The bank row becomes visible apart from the other fields, so it is waited for before the
        // account number is checked.
        Lobby.INSTANCE.waitUntil("bank", () -> profile.requireView().findViewById(R.id.llbank1).getVisibility() == View.VISIBLE);
        assertFalse(text(R.id.tvBankAccount1).isEmpty());
    }

    @Test
    public void renameSendsTheNewNickname() {
        EditText name = profile.requireView().findViewById(R.id.etName);
        name.setText("Renamed01");
        // The rename goes out on the editor's DONE action, and the wait polls the server until it
        // reports the new nickname.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Lobby.INSTANCE.waitUntil("new nickname", () -> "Renamed01".equals(self().getNickname()));
    }

    @Test
    public void levelTiersMarkTheUsersTier() {
        // Level 45 is set straight into UserInfo; the asserts expect it to mark Elite, Pro and
        // Master and to leave Champion and Legendary unmarked.
        UserInfo.instance.setUserData(new Gson().fromJson("{\"level\":45}", UserData.class));
        click(profile.requireView(), R.id.levelDetail);
        LevelDescriptionFragment tiers = waitForFragment(host, LevelDescriptionFragment.class);
        View v = tiers.requireView();
        assertTrue(v.findViewById(R.id.levelElite).isSelected());
        assertTrue(v.findViewById(R.id.levelPro).isSelected());
        assertTrue(v.findViewById(R.id.levelMaster).isSelected());
        assertFalse(v.findViewById(R.id.levelChampion).isSelected());
        assertFalse(v.findViewById(R.id.levelLegendary).isSelected());
        // each tier shows the diamonds it earns
        assertEquals("3,000", ((TextView) v.findViewById(R.id.diamond3000)).getText().toString());
        // Amounts are shown with a comma as the thousands separator.
        assertEquals("6,000", ((TextView) v.findViewById(R.id.diamond6000)).getText().toString());
        assertEquals("12,000", ((TextView) v.findViewById(R.id.diamond12000)).getText().toString());
        assertEquals("25,000", ((TextView) v.findViewById(R.id.diamond25000)).getText().toString());
    }

    @Test
    public void logoutClearsTheAccountAndOpensLogin() {
        click(profile.requireView(), R.id.btnLogout);
        LogoutDialog confirm = waitForFragment(host, LogoutDialog.class);
        click(confirm.requireView(), R.id.btnConfirm);
        // The next started activity after the confirm must be LoginActivity.
        Intent next = nextStarted(host);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both null and empty are accepted for the token and for the account.
        assertTrue(prefs().getUserToken() == null || prefs().getUserToken().isEmpty());
        assertTrue(prefs().getAccount() == null || prefs().getAccount().isEmpty());
    }
}

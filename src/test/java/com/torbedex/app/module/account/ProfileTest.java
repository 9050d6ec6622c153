package com.torbedex.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.th1games.tyboi.R;
import com.torbedex.app.common.state.UserInfo;
import com.torbedex.app.module.account.view.LevelDescriptionFragment;
import com.torbedex.app.module.account.view.LoginActivity;
import com.torbedex.app.module.account.view.UserInfoFragment;
import com.torbedex.app.module.view.CustomDialog;
import com.torbedex.app.module.view.CustomType;
import com.torbedex.app.module.view.LogoutDialog;
import com.torbedex.jetthailibrary.model.UserData;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5-8: the profile, rename, level tiers and logout, in the profile dialog of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountTestBase {
    private String token;
    private AppCompatActivity host;
    private UserInfoFragment profile;

    @Before
    public void openProfile() throws Exception {
        // the demo user: the one with a bound bank account
        token = serverToken(DEMO_PHONE, DEMO_PASSWORD);
        UserInfo.instance.onTokenLogin(token, context());
        prefs().setAccount("{\"provider\":\"phone\",\"phone\":\"912345678\"}");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new CustomDialog(CustomType.userInfo).showSafely(host.getSupportFragmentManager());
        profile = waitForFragment(host, UserInfoFragment.class);
        assertNotNull(profile);
        waitFor(() -> text(R.id.tvUidsite).isEmpty() ? null : true, 5000);
    }

    private String text(int id) {
        return ((TextView) profile.requireView().findViewById(id)).getText().toString();
    }

    private JSONObject self() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "self").openConnection();
        c.setRequestProperty("Authorization", token);
        try (InputStream in = c.getInputStream()) {
            JSONObject o = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return o.has("nickname") ? o : o.getJSONObject("data");
        }
    }

    @Test
    public void profileShowsTheUser() throws Exception {
        JSONObject self = self();
        assertEquals(self.getString("uid_site"), text(R.id.tvUidsite));
        assertEquals(self.getString("phone"), text(R.id.tvPhone));
        assertEquals(self.getString("nickname"), text(R.id.etName));
        assertEquals(String.valueOf(self.getInt("level")), text(R.id.tvLevel));
        waitFor(() -> profile.requireView().findViewById(R.id.llbank1).getVisibility() == View.VISIBLE ? true : null, 3000);
        assertEquals(View.VISIBLE, profile.requireView().findViewById(R.id.llbank1).getVisibility());
        assertFalse(text(R.id.tvBankAccount1).isEmpty());
    }

    @Test
    public void renameSendsTheNewNickname() throws Exception {
        EditText name = profile.requireView().findViewById(R.id.etName);
        name.setText("Renamed01");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> {
            try {
                return "Renamed01".equals(self().getString("nickname")) ? true : null;
            } catch (Exception e) {
                return null;
            }
        }, 5000);
        assertEquals("Renamed01", self().getString("nickname"));
    }

    @Test
    public void levelTiersMarkTheUsersTier() {
        UserInfo.instance.setUserData(new Gson().fromJson("{\"level\":45}", UserData.class));
        click(profile.requireView(), R.id.levelDetail);
        LevelDescriptionFragment tiers = waitForFragment(host, LevelDescriptionFragment.class);
        assertNotNull(tiers);
        View v = tiers.requireView();
        assertTrue(v.findViewById(R.id.levelElite).isSelected());
        assertTrue(v.findViewById(R.id.levelPro).isSelected());
        assertTrue(v.findViewById(R.id.levelMaster).isSelected());
        assertFalse(v.findViewById(R.id.levelChampion).isSelected());
        assertFalse(v.findViewById(R.id.levelLegendary).isSelected());
        // each tier shows the diamonds it earns
        assertEquals("3,000", ((TextView) v.findViewById(R.id.diamond3000)).getText().toString());
        assertEquals("6,000", ((TextView) v.findViewById(R.id.diamond6000)).getText().toString());
        assertEquals("12,000", ((TextView) v.findViewById(R.id.diamond12000)).getText().toString());
        assertEquals("25,000", ((TextView) v.findViewById(R.id.diamond25000)).getText().toString());
    }

    @Test
    public void logoutClearsTheAccountAndOpensLogin() {
        click(profile.requireView(), R.id.btnLogout);
        LogoutDialog confirm = waitForFragment(host, LogoutDialog.class);
        assertNotNull(confirm);
        click(confirm.requireView(), R.id.btnConfirm);
        Intent next = nextStarted(host, 3000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().getUserToken() == null || prefs().getUserToken().isEmpty());
        assertTrue(prefs().getAccount() == null || prefs().getAccount().isEmpty());
    }
}

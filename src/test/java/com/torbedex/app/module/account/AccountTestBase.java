package com.torbedex.app.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import org.robolectric.RuntimeEnvironment;
import com.torbedex.app.helper.SharedPreferencesHelper;
import com.torbedex.app.module.account.view.LoginActivity;
import com.torbedex.app.module.index.Lobby;
import com.torbedex.app.module.index.view.IndexActivity;
import com.torbedex.jetthailibrary.network.repository.ApiRepository;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A fresh LoginActivity and the account screens' lookups, on the kit's server and wait (Lobby). */
public abstract class AccountTestBase {
    protected static final String DEMO_PHONE = Lobby.PHONE;
    protected static final String DEMO_PASSWORD = "123456";

    @BeforeClass
    public static void startServer() {
        Lobby.INSTANCE.getServer();
    }

    /** The statics of the login flow outlive one test in the shared sandbox. */
    @Before
    public void resetStatics() {
        ApiRepository.Companion.setLogining(false);
        ApiRepository.Companion.setHasSelfError(0);
        // the login screen's music: Robolectric's MediaPlayer needs to know the clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferencesHelper prefs() {
        return new SharedPreferencesHelper(context());
    }

    /** The first non-null value of {@code s}, read once each round of the kit's wait. */
    @SuppressWarnings("unchecked")
    protected static <T> T waitFor(String what, Supplier<T> s) {
        Object[] found = new Object[1];
        Lobby.INSTANCE.waitUntil(what, () -> (found[0] = s.get()) != null);
        return (T) found[0];
    }

    protected static LoginActivity startLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Lobby.idle(500);
        return activity;
    }

    protected static <T extends Fragment> T findFragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? findFragment(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    protected static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        return waitFor(type.getSimpleName(), () -> {
            T f = findFragment(activity.getSupportFragmentManager(), type);
            return f != null && f.getView() != null ? f : null;
        });
    }

    /** The next activity the given one starts (the lobby is not run, only its intent checked). */
    protected static Intent nextStarted(Activity activity) {
        return waitFor("next activity", () -> shadowOf(activity).getNextStartedActivity());
    }

    /** The login screen went on to the lobby. */
    protected static void assertLobby(LoginActivity activity) {
        assertEquals(IndexActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        v.performClick();
        Lobby.idle(100);
    }

    /** A new Vietnamese mobile number (national form). */
    protected static String newPhone() {
        return "093" + (1000000 + ThreadLocalRandom.current().nextInt(8999999));
    }
}

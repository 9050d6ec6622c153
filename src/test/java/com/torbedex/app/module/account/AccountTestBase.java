package com.torbedex.app.module.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import org.robolectric.RuntimeEnvironment;
import com.torbedex.app.helper.SharedPreferencesHelper;
import com.torbedex.app.module.account.view.LoginActivity;
import com.torbedex.jetthailibrary.network.repository.ApiRepository;
import com.torbedex.stub.GameServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Stand-in server, a fresh LoginActivity and helpers that let the main looper and the network run. */
public abstract class AccountTestBase {
    protected static GameServer server;
    protected static final String DEMO_PHONE = "0912345678";
    protected static final String DEMO_PASSWORD = "123456";

    @BeforeClass
    public static void startServer() {
        // one server for the whole test JVM: the app keeps the API URL it read first
        server = com.torbedex.app.module.payment.PaymentServer.INSTANCE.start();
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

    /** Runs the main looper (clock included) for about {@code ms} while the IO threads work. */
    protected static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) step();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles until {@code s} yields non-null, at most {@code ms}. */
    protected static <T> T waitFor(Supplier<T> s, long ms) {
        for (long t = 0; t < ms; t += 50) {
            T v = s.get();
            if (v != null) return v;
            step();
        }
        return s.get();
    }

    protected static LoginActivity startLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(500);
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
        return waitFor(() -> {
            T f = findFragment(activity.getSupportFragmentManager(), type);
            return f != null && f.getView() != null ? f : null;
        }, 5000);
    }

    /** The next activity the given one starts (the lobby is not run, only its intent checked). */
    protected static Intent nextStarted(Activity activity, long ms) {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity(), ms);
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        v.performClick();
        idle(100);
    }

    /** A new Vietnamese mobile number (national form). */
    protected static String newPhone() {
        return "093" + (1000000 + ThreadLocalRandom.current().nextInt(8999999));
    }

    /** A session token from the stand-in server, as a previous run of the app would have saved it. */
    protected static String serverToken(String phone, String password) throws Exception {
        JSONObject body = new JSONObject().put("provider", "phone").put("countryCode", "84")
                .put("phone", phone).put("password", password);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return reply.has("token") ? reply.getString("token") : reply.getJSONObject("data").getString("token");
        }
    }
}

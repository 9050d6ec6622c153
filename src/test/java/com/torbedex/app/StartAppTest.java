/*
 * Runs the app's launcher activity under Robolectric, prints its visible texts, draws its screen
 * to a PNG, and checks the three sign-in buttons when no activity was named. startServer only
 * reads Lobby's server, so the server exists before Robolectric builds the Application. start
 * picks and builds the activity, collectTexts walks its view tree, and save draws the decor view
 * into a bitmap. The system property show.activity replaces the launcher lookup and also turns off
 * the button check.
 */
package com.torbedex.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.torbedex.app.module.index.Lobby;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as a launcher would: the Application from the manifest, then its MAIN/LAUNCHER
 * activity (or -Dshow.activity), against the stand-in game server. Prints the texts on the screen
 * and saves target/screenshots/app.png. This is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class StartAppTest {
    @BeforeClass
    public static void startServer() {
        // before the Application: the app reads the server's URL when it starts
        Lobby.INSTANCE.getServer();
    }

    @Test
    public void startsOnTheLoginScreen() throws Exception {
        Activity activity = start();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) System.out.println("  " + text);
        save(activity, new File("target/screenshots/app.png"));
        // The buttons are checked only on the launcher screen, since an activity named through
        // show.activity need not hold them.
        if (System.getProperty("show.activity") == null) {
            int[] ids = {com.th1games.tyboi.R.id.bt_phone, com.th1games.tyboi.R.id.bt_facebook, com.th1games.tyboi.R.id.bt_zalo};
            for (int id : ids) {
                View button = activity.findViewById(id);
                // isShown also needs every ancestor to be visible, so a button inside a hidden
                // container fails even when its own visibility is VISIBLE.
                assertTrue(button != null && button.getVisibility() == View.VISIBLE && button.isShown());
            }
        }
    }

    private static Activity start() throws Exception {
        // the login screen's music: Robolectric's MediaPlayer needs to know the clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // When set, the value must be a fully qualified activity class name, because Class.forName
        // loads it below.
        String name = System.getProperty("show.activity");
        if (name == null) {
            // setPackage limits the query to this app's own MAIN/LAUNCHER entries.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<String> launchers = new ArrayList<>();
            for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
                launchers.add(info.activityInfo.name);
            }
            // the manifest's first launcher: the native app (the web version's start comes second)
            for (android.content.pm.ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
                // The name == null test keeps the first match in manifest order, so a later
                // launcher never replaces it; with no match, name stays null and the class lookup
                // below fails.
                if (name == null && launchers.contains(info.name)) name = info.name;
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup runs create, start, resume and visible, so the decor view is attached and laid out
        // before its texts are read and its pixels drawn.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // 3 s for the screen's calls to answer, the clock left as it is
        Lobby.idle(3000, 0);
        return activity;
    }

    private static void collectTexts(View view, List<String> out) {
        // A hidden view is skipped together with its whole subtree, because every child of a
        // hidden view is also not shown.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // A view with an id gets its resource entry name as a prefix: the view with id
            // bt_phone gives "bt_phone: " followed by its text. A view without an id gets no
            // prefix.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            // Null and empty texts are dropped, so blank labels and empty inputs don't appear in
            // the list.
            if (text != null && text.length() > 0) out.add(id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth first in index order, so the printed list follows the
            // view tree.
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the class's qualifiers give 411 x 891
        // dp at xxhdpi (3 px per dp), about 1233 x 2673 px. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this draw real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        // Creates target/screenshots under the working directory when it is missing. The result is
        // ignored, so a failure only shows as the stream's error.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}

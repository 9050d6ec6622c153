// Stand-in for UpdateAppUtils (package update), for local runs and tests; implements only the members the app calls.
package update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import model.UiConfig;
import model.UpdateConfig;

/**
 * Collects an update request; update() hands the APK URL to the system (a browser downloads it).
 * The last request stays readable through the getters.
 */
public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static Context context;

    private String apkUrl;
    private String updateTitle;
    private String updateContent;
    private UpdateConfig updateConfig;
    private UiConfig uiConfig;
    private boolean started;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String url) { this.apkUrl = url; return this; }

    public UpdateAppUtils updateTitle(String title) { this.updateTitle = title; return this; }

    public UpdateAppUtils updateContent(String content) { this.updateContent = content; return this; }

    public UpdateAppUtils updateConfig(UpdateConfig config) { this.updateConfig = config; return this; }

    public UpdateAppUtils uiConfig(UiConfig config) { this.uiConfig = config; return this; }

    public void update() {
        started = true;
        Context ctx = context;
        if (ctx == null) {
            try {
                ctx = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return;
            }
        }
        if (ctx == null || apkUrl == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no app can open the link
        }
    }

    public String getApkUrl() { return apkUrl; }

    public String getUpdateTitle() { return updateTitle; }

    public String getUpdateContent() { return updateContent; }

    public UpdateConfig getUpdateConfig() { return updateConfig; }

    public UiConfig getUiConfig() { return uiConfig; }

    public boolean isStarted() { return started; }
}

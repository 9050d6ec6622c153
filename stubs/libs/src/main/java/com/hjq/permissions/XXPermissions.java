// Stand-in for XXPermissions (com.hjq.permissions), for local runs and tests; implements only the members the app calls.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Checks with Context.checkSelfPermission and asks with Activity.requestPermissions through a
 * headless fragment that receives the result. All-files access is checked with
 * Environment.isExternalStorageManager and can only be granted on its settings page.
 */
public final class XXPermissions {
    private static final String FRAGMENT_TAG = "XXPermissionsRequest";
    private static final int REQUEST_CODE = 0x4a58;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's settings page (the all-files page when that is the only permission asked). */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions != null && permissions.size() == 1
                && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permissions.get(0))) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                denied.add(permission);
            }
        }
        Activity activity = findActivity(context);
        List<String> askable = new ArrayList<>(denied);
        // XXPermissions opens the all-files settings page itself when it is asked for this
        // permission. This stub never asks for it and reports it denied with doNotAskAgain.
        askable.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (denied.isEmpty() || activity == null || askable.isEmpty()) {
            deliver(activity, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.callback = callback;
        fragment.askable = askable.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Reports the current state of every requested permission to the callback. */
    void deliver(Activity activity, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // Without a rationale to show, the system dialog will not appear again.
                doNotAskAgain |= activity == null
                        || Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        || !activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(Collections.unmodifiableList(granted), denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(Collections.unmodifiableList(denied), doNotAskAgain);
        }
    }

    private static boolean isGranted(Context context, String permission) {
        int sdk = Build.VERSION.SDK_INT;
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return sdk >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager()
                    : isGranted(context, Permission.Group.STORAGE);
        }
        if (sdk < Build.VERSION_CODES.TIRAMISU) {
            // Added in Android 13: notifications need no permission before it, media reads need storage.
            if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)) {
                // Below Android 13, XXPermissions reports this permission by whether notifications
                // are enabled for the app. This stub always reports it granted.
                return true;
            }
            if (Manifest.permission.READ_MEDIA_IMAGES.equals(permission)) {
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
        }
        if (sdk < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that asks for the permissions and removes itself once answered. */
    public static final class RequestFragment extends Fragment {
        XXPermissions owner;
        OnPermissionCallback callback;
        String[] askable;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                // Recreated by the system without its request: nothing to report.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(askable, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            if (code != REQUEST_CODE || owner == null) {
                return;
            }
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            owner.deliver(activity, callback);
            owner = null;
        }
    }
}
